-- Schema and seed of the bundled database kidsopedia_v3.sqlite, which the build makes from this
-- file and DatabaseOpenHelper copies on first use. The DAOs read columns by position, so the
-- column orders below are the ones they read. An id that the code inserts as null is an
-- INTEGER PRIMARY KEY, so that SQLite assigns it.

CREATE TABLE UserProfile (UserId INTEGER PRIMARY KEY, UserName TEXT);

CREATE TABLE Preferences (pid INTEGER PRIMARY KEY, userId INTEGER, appStartMode INTEGER,
  learnCategories TEXT, learnAutoNavigate INTEGER, learnAutoNavigateDuration INTEGER,
  learnAudioOn INTEGER, learnRandomized INTEGER, quizCategories TEXT, quizTypeId INTEGER,
  quizRandomized INTEGER, quizAutoNavigate INTEGER, quizAutoNavigateDuration INTEGER,
  quizLevel INTEGER);

-- The current child: its Preferences pid and its UserId.
CREATE TABLE DefaultUser (pid INTEGER, userId INTEGER);

CREATE TABLE Rating (RatingId INTEGER PRIMARY KEY, Rating INTEGER);

CREATE TABLE Category (CategoryId INTEGER PRIMARY KEY, title TEXT, description TEXT,
  categorySplashImagePath TEXT, normalStateIconPath TEXT, selectedStateIconPath TEXT,
  categorySoundPath TEXT, highlightedStateIconPath TEXT);

CREATE TABLE LearningItem (LearningItemId INTEGER PRIMARY KEY, CategoryId INTEGER,
  alphabet TEXT, title TEXT, itemSoundPath TEXT, itemBigImagePath TEXT, itemSmallImagePath TEXT);

-- Not a rowid alias: select * lists the types in the order they are inserted, which
-- SingleCategoryAssessmentSelection's first six cases follow.
CREATE TABLE AssessmentType (AssessmentTypeId INTEGER, title TEXT, normalStateIconPath TEXT,
  highlightedStateIconPath TEXT, selectedStateIconPath TEXT, instructionSound TEXT,
  instructionText TEXT);

CREATE TABLE AssessmentLevel (AssessmentLevelId INTEGER PRIMARY KEY, assessmentLevelName TEXT);

CREATE TABLE AgeGroup (AgeId INTEGER PRIMARY KEY, "desc" TEXT);

CREATE TABLE Assessment (AssessmentId INTEGER PRIMARY KEY, CategoryId INTEGER,
  AssessmentTypeId INTEGER, AssessmentLevelId INTEGER, title TEXT, instructionSoundPath TEXT,
  instructionText TEXT);

CREATE TABLE Question (QuestionId INTEGER PRIMARY KEY, AssessmentId INTEGER,
  AssessmentOptionId INTEGER, questionText TEXT, questionSound TEXT, score INTEGER,
  correctOption INTEGER);

-- getById and getByQuestionId read columns 0, 1, 2, 4 and 5 and filter on CategoryId.
CREATE TABLE AssessmentOption (AssessmentOptionId INTEGER PRIMARY KEY,
  option1LearningItemId INTEGER, option2LearningItemId INTEGER, CategoryId INTEGER,
  option3LearningItemId INTEGER, option4LearningItemId INTEGER);

CREATE TABLE FeedbackSound (sid INTEGER PRIMARY KEY, correctPath TEXT, wrongPath TEXT,
  correctImage TEXT, wrongImage TEXT);

CREATE TABLE UserInteraction (UserInteractionId INTEGER PRIMARY KEY, userId INTEGER,
  assessmentLevelId INTEGER, date TEXT, isRandomized TEXT, isMixedCategory TEXT);

-- duration is read with getString and parsed as an int, so it must not take REAL affinity.
CREATE TABLE UserInteractionDetail (UserInteractionDetailId INTEGER PRIMARY KEY,
  userInteractionId INTEGER, assessmentId INTEGER, userResponseId INTEGER,
  isCorrectResponse TEXT, correctAns TEXT, attemptNumber INTEGER, duration TEXT,
  categoryId INTEGER, assessmentTypeId INTEGER);

CREATE TABLE ImageTable (imgId INTEGER PRIMARY KEY, UserInteractionId INTEGER,
  categoryId INTEGER, assessmentTypeId INTEGER, title TEXT, spellWordPath TEXT,
  traceWordPath TEXT, duration TEXT);

-- The first child, in learn mode on categories 1 and 2, and the current one.
INSERT INTO UserProfile VALUES (1, 'Guest');
INSERT INTO Preferences VALUES (1, 1, 0, '1,2', 1, 5, 1, 0, '1,2', 1, 0, 0, 5, 0);
INSERT INTO DefaultUser VALUES (1, 1);

INSERT INTO Rating VALUES (1, 0);

-- Category id = button index + 1.
INSERT INTO Category VALUES (1, 'Alphabets', NULL, 'category/splash/alpha.png', 'category/icons/alpha_norm.png',
  'category/icons/alpha_sel.png', 'category/sounds/alpha.mp3', 'category/icons/alpha_lock.png');
INSERT INTO Category VALUES (2, 'Numbers', NULL, 'category/splash/number.png', 'category/icons/number_norm.png',
  'category/icons/number_sel.png', 'category/sounds/number.mp3', 'category/icons/number_lock.png');
INSERT INTO Category VALUES (3, 'Land Animals', NULL, 'category/splash/lanimal.png', 'category/icons/lanimal_norm.png',
  'category/icons/lanimal_sel.png', 'category/sounds/lanimal.mp3', 'category/icons/lanimal_lock.png');
INSERT INTO Category VALUES (4, 'Water Animals', NULL, 'category/splash/wanimal.png', 'category/icons/wanimal_norm.png',
  'category/icons/wanimal_sel.png', 'category/sounds/wanimal.mp3', 'category/icons/wanimal_lock.png');
INSERT INTO Category VALUES (5, 'Birds', NULL, 'category/splash/birds.png', 'category/icons/birds_norm.png',
  'category/icons/birds_sel.png', 'category/sounds/birds.mp3', 'category/icons/birds_lock.png');
INSERT INTO Category VALUES (6, 'Colors', NULL, 'category/splash/color.png', 'category/icons/color_norm.png',
  'category/icons/color_sel.png', 'category/sounds/color.mp3', 'category/icons/color_lock.png');
INSERT INTO Category VALUES (7, 'Shapes', NULL, 'category/splash/shape.png', 'category/icons/shape_norm.png',
  'category/icons/shape_sel.png', 'category/sounds/shape.mp3', 'category/icons/shape_lock.png');
INSERT INTO Category VALUES (8, 'Vegetables', NULL, 'category/splash/vegetables.png', 'category/icons/vegetables_norm.png',
  'category/icons/vegetables_sel.png', 'category/sounds/vegetables.mp3', 'category/icons/vegetables_lock.png');
INSERT INTO Category VALUES (9, 'Food', NULL, 'category/splash/food.png', 'category/icons/food_norm.png',
  'category/icons/food_sel.png', 'category/sounds/food.mp3', 'category/icons/food_lock.png');
INSERT INTO Category VALUES (10, 'Fruits', NULL, 'category/splash/fruit.png', 'category/icons/fruit_norm.png',
  'category/icons/fruit_sel.png', 'category/sounds/fruit.mp3', 'category/icons/fruit_lock.png');
INSERT INTO Category VALUES (11, 'Land Transport', NULL, 'category/splash/ltransport.png', 'category/icons/ltransport_norm.png',
  'category/icons/ltransport_sel.png', 'category/sounds/ltransport.mp3', 'category/icons/ltransport_lock.png');
INSERT INTO Category VALUES (12, 'Water Transport', NULL, 'category/splash/wtransport.png', 'category/icons/wtransport_norm.png',
  'category/icons/wtransport_sel.png', 'category/sounds/wtransport.mp3', 'category/icons/wtransport_lock.png');
INSERT INTO Category VALUES (13, 'Air Transport', NULL, 'category/splash/atransport.png', 'category/icons/atransport_norm.png',
  'category/icons/atransport_sel.png', 'category/sounds/atransport.mp3', 'category/icons/atransport_lock.png');
INSERT INTO Category VALUES (14, 'Time', NULL, 'category/splash/time.png', 'category/icons/time_norm.png',
  'category/icons/time_sel.png', 'category/sounds/time.mp3', 'category/icons/time_lock.png');
INSERT INTO Category VALUES (15, 'Buildings', NULL, 'category/splash/building.png', 'category/icons/building_norm.png',
  'category/icons/building_sel.png', 'category/sounds/building.mp3', 'category/icons/building_lock.png');
INSERT INTO Category VALUES (16, 'Body Parts', NULL, 'category/splash/bodypart.png', 'category/icons/bodypart_norm.png',
  'category/icons/bodypart_sel.png', 'category/sounds/bodypart.mp3', 'category/icons/bodypart_lock.png');
INSERT INTO Category VALUES (17, 'Countries', NULL, 'category/splash/countries.png', 'category/icons/countries_norm.png',
  'category/icons/countries_sel.png', 'category/sounds/countries.mp3', 'category/icons/countries_lock.png');
INSERT INTO Category VALUES (18, 'Emotions', NULL, 'category/splash/emotion.png', 'category/icons/emotion_norm.png',
  'category/icons/emotion_sel.png', 'category/sounds/emotion.mp3', 'category/icons/emotion_lock.png');
INSERT INTO Category VALUES (19, 'Clothing', NULL, 'category/splash/clothing.png', 'category/icons/clothing_norm.png',
  'category/icons/clothing_sel.png', 'category/sounds/clothing.mp3', 'category/icons/clothing_lock.png');
INSERT INTO Category VALUES (20, 'Family', NULL, 'category/splash/family.png', 'category/icons/family_norm.png',
  'category/icons/family_sel.png', 'category/sounds/family.mp3', 'category/icons/family_lock.png');
INSERT INTO Category VALUES (21, 'Occupations', NULL, 'category/splash/occupation.png', 'category/icons/occupation_norm.png',
  'category/icons/occupation_sel.png', 'category/sounds/occupation.mp3', 'category/icons/occupation_lock.png');
INSERT INTO Category VALUES (22, 'Nature', NULL, 'category/splash/nature.png', 'category/icons/nature_norm.png',
  'category/icons/nature_sel.png', 'category/sounds/nature.mp3', 'category/icons/nature_lock.png');
INSERT INTO Category VALUES (23, 'Flowers', NULL, 'category/splash/flower.png', 'category/icons/flower_norm.png',
  'category/icons/flower_sel.png', 'category/sounds/flower.mp3', 'category/icons/flower_lock.png');
INSERT INTO Category VALUES (24, 'Sports', NULL, 'category/splash/sports.png', 'category/icons/sports_norm.png',
  'category/icons/sports_sel.png', 'category/sounds/sports.mp3', 'category/icons/sports_lock.png');
INSERT INTO Category VALUES (25, 'Classroom', NULL, 'category/splash/classroom.png', 'category/icons/classroom_norm.png',
  'category/icons/classroom_sel.png', 'category/sounds/classroom.mp3', 'category/icons/classroom_lock.png');

INSERT INTO AssessmentType VALUES (5, 'Sound-Word Match', 'assessment/icons/type5_norm.png',
  'assessment/icons/type5_over.png', 'assessment/icons/type5_sel.png',
  'assessment/sounds/instruction_5.mp3', 'Listen and touch the right word.');
INSERT INTO AssessmentType VALUES (1, 'Sound-Picture-Word Match', 'assessment/icons/type1_norm.png',
  'assessment/icons/type1_over.png', 'assessment/icons/type1_sel.png',
  'assessment/sounds/instruction_1.mp3', 'Listen and touch the right picture.');
INSERT INTO AssessmentType VALUES (2, 'Sound-Picture Match', 'assessment/icons/type2_norm.png',
  'assessment/icons/type2_over.png', 'assessment/icons/type2_sel.png',
  'assessment/sounds/instruction_2.mp3', 'Listen and touch the right picture.');
INSERT INTO AssessmentType VALUES (4, 'Picture-Word Match', 'assessment/icons/type4_norm.png',
  'assessment/icons/type4_over.png', 'assessment/icons/type4_sel.png',
  'assessment/sounds/instruction_4.mp3', 'Look at the picture and touch its word.');
INSERT INTO AssessmentType VALUES (3, 'Word-Picture Match', 'assessment/icons/type3_norm.png',
  'assessment/icons/type3_over.png', 'assessment/icons/type3_sel.png',
  'assessment/sounds/instruction_3.mp3', 'Read the word and touch its picture.');
INSERT INTO AssessmentType VALUES (6, 'Picture-Alphabet Match', 'assessment/icons/type6_norm.png',
  'assessment/icons/type6_over.png', 'assessment/icons/type6_sel.png',
  'assessment/sounds/instruction_6.mp3', 'Look at the picture and touch its first letter.');
INSERT INTO AssessmentType VALUES (7, 'Picture-Category Match', 'assessment/icons/type7_norm.png',
  'assessment/icons/type7_over.png', 'assessment/icons/type7_sel.png',
  'assessment/sounds/instruction_7.mp3', 'Look at the picture and touch its group.');
INSERT INTO AssessmentType VALUES (8, 'Category-Picture Match', 'assessment/icons/type8_norm.png',
  'assessment/icons/type8_over.png', 'assessment/icons/type8_sel.png',
  'assessment/sounds/instruction_8.mp3', 'Touch the picture that belongs to the group.');
INSERT INTO AssessmentType VALUES (9, 'Pick-Odd Item', 'assessment/icons/type9_norm.png',
  'assessment/icons/type9_over.png', 'assessment/icons/type9_sel.png',
  'assessment/sounds/instruction_9.mp3', 'Touch the picture that does not belong.');
INSERT INTO AssessmentType VALUES (10, 'Trace-The-Word', 'assessment/icons/type10_norm.png',
  'assessment/icons/type10_over.png', 'assessment/icons/type10_sel.png',
  'assessment/sounds/instruction_10.mp3', 'Trace the word with your finger.');
INSERT INTO AssessmentType VALUES (11, 'Spell-The-Word', 'assessment/icons/type11_norm.png',
  'assessment/icons/type11_over.png', 'assessment/icons/type11_sel.png',
  'assessment/sounds/instruction_11.mp3', 'Write the word with your finger.');

INSERT INTO AssessmentLevel VALUES (1, 'Single Category');
INSERT INTO AssessmentLevel VALUES (2, 'Mixed Category');
INSERT INTO AssessmentLevel VALUES (3, 'Advanced');

INSERT INTO AgeGroup VALUES (1, '2 - 3 years');
INSERT INTO AgeGroup VALUES (2, '3 - 4 years');
INSERT INTO AgeGroup VALUES (3, '4 - 5 years');
INSERT INTO AgeGroup VALUES (4, '5 - 6 years');

INSERT INTO FeedbackSound VALUES (1, 'feedback/sounds/correct.mp3', 'feedback/sounds/wrong.mp3',
  'feedback/images/correct.png', 'feedback/images/wrong.png');
