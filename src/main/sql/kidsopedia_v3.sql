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

-- Every read takes columns 0 to 4; getByQuestionId filters on CategoryId.
CREATE TABLE AssessmentOption (AssessmentOptionId INTEGER PRIMARY KEY,
  option1LearningItemId INTEGER, option2LearningItemId INTEGER,
  option3LearningItemId INTEGER, option4LearningItemId INTEGER, CategoryId INTEGER);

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
  'category/icons/alpha_sel.png', 'category/sounds/category.mp3', 'category/icons/alpha_lock.png');
INSERT INTO Category VALUES (2, 'Numbers', NULL, 'category/splash/number.png', 'category/icons/number_norm.png',
  'category/icons/number_sel.png', 'category/sounds/category.mp3', 'category/icons/number_lock.png');
INSERT INTO Category VALUES (3, 'Land Animals', NULL, 'category/splash/lanimal.png', 'category/icons/lanimal_norm.png',
  'category/icons/lanimal_sel.png', 'category/sounds/category.mp3', 'category/icons/lanimal_lock.png');
INSERT INTO Category VALUES (4, 'Water Animals', NULL, 'category/splash/wanimal.png', 'category/icons/wanimal_norm.png',
  'category/icons/wanimal_sel.png', 'category/sounds/category.mp3', 'category/icons/wanimal_lock.png');
INSERT INTO Category VALUES (5, 'Birds', NULL, 'category/splash/birds.png', 'category/icons/birds_norm.png',
  'category/icons/birds_sel.png', 'category/sounds/category.mp3', 'category/icons/birds_lock.png');
INSERT INTO Category VALUES (6, 'Colors', NULL, 'category/splash/color.png', 'category/icons/color_norm.png',
  'category/icons/color_sel.png', 'category/sounds/category.mp3', 'category/icons/color_lock.png');
INSERT INTO Category VALUES (7, 'Shapes', NULL, 'category/splash/shape.png', 'category/icons/shape_norm.png',
  'category/icons/shape_sel.png', 'category/sounds/category.mp3', 'category/icons/shape_lock.png');
INSERT INTO Category VALUES (8, 'Vegetables', NULL, 'category/splash/vegetables.png', 'category/icons/vegetables_norm.png',
  'category/icons/vegetables_sel.png', 'category/sounds/category.mp3', 'category/icons/vegetables_lock.png');
INSERT INTO Category VALUES (9, 'Food', NULL, 'category/splash/food.png', 'category/icons/food_norm.png',
  'category/icons/food_sel.png', 'category/sounds/category.mp3', 'category/icons/food_lock.png');
INSERT INTO Category VALUES (10, 'Fruits', NULL, 'category/splash/fruit.png', 'category/icons/fruit_norm.png',
  'category/icons/fruit_sel.png', 'category/sounds/category.mp3', 'category/icons/fruit_lock.png');
INSERT INTO Category VALUES (11, 'Land Transport', NULL, 'category/splash/ltransport.png', 'category/icons/ltransport_norm.png',
  'category/icons/ltransport_sel.png', 'category/sounds/category.mp3', 'category/icons/ltransport_lock.png');
INSERT INTO Category VALUES (12, 'Water Transport', NULL, 'category/splash/wtransport.png', 'category/icons/wtransport_norm.png',
  'category/icons/wtransport_sel.png', 'category/sounds/category.mp3', 'category/icons/wtransport_lock.png');
INSERT INTO Category VALUES (13, 'Air Transport', NULL, 'category/splash/atransport.png', 'category/icons/atransport_norm.png',
  'category/icons/atransport_sel.png', 'category/sounds/category.mp3', 'category/icons/atransport_lock.png');
INSERT INTO Category VALUES (14, 'Time', NULL, 'category/splash/time.png', 'category/icons/time_norm.png',
  'category/icons/time_sel.png', 'category/sounds/category.mp3', 'category/icons/time_lock.png');
INSERT INTO Category VALUES (15, 'Buildings', NULL, 'category/splash/building.png', 'category/icons/building_norm.png',
  'category/icons/building_sel.png', 'category/sounds/category.mp3', 'category/icons/building_lock.png');
INSERT INTO Category VALUES (16, 'Body Parts', NULL, 'category/splash/bodypart.png', 'category/icons/bodypart_norm.png',
  'category/icons/bodypart_sel.png', 'category/sounds/category.mp3', 'category/icons/bodypart_lock.png');
INSERT INTO Category VALUES (17, 'Countries', NULL, 'category/splash/countries.png', 'category/icons/countries_norm.png',
  'category/icons/countries_sel.png', 'category/sounds/category.mp3', 'category/icons/countries_lock.png');
INSERT INTO Category VALUES (18, 'Emotions', NULL, 'category/splash/emotion.png', 'category/icons/emotion_norm.png',
  'category/icons/emotion_sel.png', 'category/sounds/category.mp3', 'category/icons/emotion_lock.png');
INSERT INTO Category VALUES (19, 'Clothing', NULL, 'category/splash/clothing.png', 'category/icons/clothing_norm.png',
  'category/icons/clothing_sel.png', 'category/sounds/category.mp3', 'category/icons/clothing_lock.png');
INSERT INTO Category VALUES (20, 'Family', NULL, 'category/splash/family.png', 'category/icons/family_norm.png',
  'category/icons/family_sel.png', 'category/sounds/category.mp3', 'category/icons/family_lock.png');
INSERT INTO Category VALUES (21, 'Occupations', NULL, 'category/splash/occupation.png', 'category/icons/occupation_norm.png',
  'category/icons/occupation_sel.png', 'category/sounds/category.mp3', 'category/icons/occupation_lock.png');
INSERT INTO Category VALUES (22, 'Nature', NULL, 'category/splash/nature.png', 'category/icons/nature_norm.png',
  'category/icons/nature_sel.png', 'category/sounds/category.mp3', 'category/icons/nature_lock.png');
INSERT INTO Category VALUES (23, 'Flowers', NULL, 'category/splash/flower.png', 'category/icons/flower_norm.png',
  'category/icons/flower_sel.png', 'category/sounds/category.mp3', 'category/icons/flower_lock.png');
INSERT INTO Category VALUES (24, 'Sports', NULL, 'category/splash/sports.png', 'category/icons/sports_norm.png',
  'category/icons/sports_sel.png', 'category/sounds/category.mp3', 'category/icons/sports_lock.png');
INSERT INTO Category VALUES (25, 'Classroom', NULL, 'category/splash/classroom.png', 'category/icons/classroom_norm.png',
  'category/icons/classroom_sel.png', 'category/sounds/category.mp3', 'category/icons/classroom_lock.png');

INSERT INTO AssessmentType VALUES (5, 'Sound-Word Match', 'assessment/icons/type5_norm.png',
  'assessment/icons/type5_over.png', 'assessment/icons/type5_sel.png',
  'assessment/sounds/instruction.mp3', 'Listen and touch the right word.');
INSERT INTO AssessmentType VALUES (1, 'Sound-Picture-Word Match', 'assessment/icons/type1_norm.png',
  'assessment/icons/type1_over.png', 'assessment/icons/type1_sel.png',
  'assessment/sounds/instruction.mp3', 'Listen and touch the right picture.');
INSERT INTO AssessmentType VALUES (2, 'Sound-Picture Match', 'assessment/icons/type2_norm.png',
  'assessment/icons/type2_over.png', 'assessment/icons/type2_sel.png',
  'assessment/sounds/instruction.mp3', 'Listen and touch the right picture.');
INSERT INTO AssessmentType VALUES (4, 'Picture-Word Match', 'assessment/icons/type4_norm.png',
  'assessment/icons/type4_over.png', 'assessment/icons/type4_sel.png',
  'assessment/sounds/instruction.mp3', 'Look at the picture and touch its word.');
INSERT INTO AssessmentType VALUES (3, 'Word-Picture Match', 'assessment/icons/type3_norm.png',
  'assessment/icons/type3_over.png', 'assessment/icons/type3_sel.png',
  'assessment/sounds/instruction.mp3', 'Read the word and touch its picture.');
INSERT INTO AssessmentType VALUES (6, 'Picture-Alphabet Match', 'assessment/icons/type6_norm.png',
  'assessment/icons/type6_over.png', 'assessment/icons/type6_sel.png',
  'assessment/sounds/instruction.mp3', 'Look at the picture and touch its first letter.');
INSERT INTO AssessmentType VALUES (7, 'Picture-Category Match', 'assessment/icons/type7_norm.png',
  'assessment/icons/type7_over.png', 'assessment/icons/type7_sel.png',
  'assessment/sounds/instruction.mp3', 'Look at the picture and touch its group.');
INSERT INTO AssessmentType VALUES (8, 'Category-Picture Match', 'assessment/icons/type8_norm.png',
  'assessment/icons/type8_over.png', 'assessment/icons/type8_sel.png',
  'assessment/sounds/instruction.mp3', 'Touch the picture that belongs to the group.');
INSERT INTO AssessmentType VALUES (9, 'Pick-Odd Item', 'assessment/icons/type9_norm.png',
  'assessment/icons/type9_over.png', 'assessment/icons/type9_sel.png',
  'assessment/sounds/instruction.mp3', 'Touch the picture that does not belong.');
INSERT INTO AssessmentType VALUES (10, 'Trace-The-Word', 'assessment/icons/type10_norm.png',
  'assessment/icons/type10_over.png', 'assessment/icons/type10_sel.png',
  'assessment/sounds/instruction.mp3', 'Trace the word with your finger.');
INSERT INTO AssessmentType VALUES (11, 'Spell-The-Word', 'assessment/icons/type11_norm.png',
  'assessment/icons/type11_over.png', 'assessment/icons/type11_sel.png',
  'assessment/sounds/instruction.mp3', 'Write the word with your finger.');

INSERT INTO AssessmentLevel VALUES (1, 'Single Category');
INSERT INTO AssessmentLevel VALUES (2, 'Mixed Category');
INSERT INTO AssessmentLevel VALUES (3, 'Advanced');

INSERT INTO AgeGroup VALUES (1, '2 - 3 years');
INSERT INTO AgeGroup VALUES (2, '3 - 4 years');
INSERT INTO AgeGroup VALUES (3, '4 - 5 years');
INSERT INTO AgeGroup VALUES (4, '5 - 6 years');

INSERT INTO FeedbackSound VALUES (1, 'feedback/sounds/correct.mp3', 'feedback/sounds/wrong.mp3',
  'feedback/images/correct.png', 'feedback/images/wrong.png');

-- Five items per category, first letters distinct within a category; alphabet is the first
-- letter of the title. All items share one sound.
INSERT INTO LearningItem VALUES (1, 1, 'A', 'Apple', 'items/item.mp3', 'items/alpha/apple.png',
  'items/alpha/apple_small.png');
INSERT INTO LearningItem VALUES (2, 1, 'B', 'Ball', 'items/item.mp3', 'items/alpha/ball.png',
  'items/alpha/ball_small.png');
INSERT INTO LearningItem VALUES (3, 1, 'C', 'Cat', 'items/item.mp3', 'items/alpha/cat.png',
  'items/alpha/cat_small.png');
INSERT INTO LearningItem VALUES (4, 1, 'D', 'Dog', 'items/item.mp3', 'items/alpha/dog.png',
  'items/alpha/dog_small.png');
INSERT INTO LearningItem VALUES (5, 1, 'E', 'Egg', 'items/item.mp3', 'items/alpha/egg.png',
  'items/alpha/egg_small.png');
INSERT INTO LearningItem VALUES (6, 2, 'O', 'One', 'items/item.mp3', 'items/number/one.png',
  'items/number/one_small.png');
INSERT INTO LearningItem VALUES (7, 2, 'T', 'Two', 'items/item.mp3', 'items/number/two.png',
  'items/number/two_small.png');
INSERT INTO LearningItem VALUES (8, 2, 'F', 'Five', 'items/item.mp3', 'items/number/five.png',
  'items/number/five_small.png');
INSERT INTO LearningItem VALUES (9, 2, 'S', 'Six', 'items/item.mp3', 'items/number/six.png',
  'items/number/six_small.png');
INSERT INTO LearningItem VALUES (10, 2, 'N', 'Nine', 'items/item.mp3', 'items/number/nine.png',
  'items/number/nine_small.png');
INSERT INTO LearningItem VALUES (11, 3, 'L', 'Lion', 'items/item.mp3', 'items/lanimal/lion.png',
  'items/lanimal/lion_small.png');
INSERT INTO LearningItem VALUES (12, 3, 'Z', 'Zebra', 'items/item.mp3', 'items/lanimal/zebra.png',
  'items/lanimal/zebra_small.png');
INSERT INTO LearningItem VALUES (13, 3, 'H', 'Horse', 'items/item.mp3', 'items/lanimal/horse.png',
  'items/lanimal/horse_small.png');
INSERT INTO LearningItem VALUES (14, 3, 'C', 'Cow', 'items/item.mp3', 'items/lanimal/cow.png',
  'items/lanimal/cow_small.png');
INSERT INTO LearningItem VALUES (15, 3, 'G', 'Goat', 'items/item.mp3', 'items/lanimal/goat.png',
  'items/lanimal/goat_small.png');
INSERT INTO LearningItem VALUES (16, 4, 'F', 'Fish', 'items/item.mp3', 'items/wanimal/fish.png',
  'items/wanimal/fish_small.png');
INSERT INTO LearningItem VALUES (17, 4, 'C', 'Crab', 'items/item.mp3', 'items/wanimal/crab.png',
  'items/wanimal/crab_small.png');
INSERT INTO LearningItem VALUES (18, 4, 'W', 'Whale', 'items/item.mp3', 'items/wanimal/whale.png',
  'items/wanimal/whale_small.png');
INSERT INTO LearningItem VALUES (19, 4, 'O', 'Octopus', 'items/item.mp3', 'items/wanimal/octopus.png',
  'items/wanimal/octopus_small.png');
INSERT INTO LearningItem VALUES (20, 4, 'S', 'Seal', 'items/item.mp3', 'items/wanimal/seal.png',
  'items/wanimal/seal_small.png');
INSERT INTO LearningItem VALUES (21, 5, 'P', 'Parrot', 'items/item.mp3', 'items/birds/parrot.png',
  'items/birds/parrot_small.png');
INSERT INTO LearningItem VALUES (22, 5, 'O', 'Owl', 'items/item.mp3', 'items/birds/owl.png',
  'items/birds/owl_small.png');
INSERT INTO LearningItem VALUES (23, 5, 'E', 'Eagle', 'items/item.mp3', 'items/birds/eagle.png',
  'items/birds/eagle_small.png');
INSERT INTO LearningItem VALUES (24, 5, 'D', 'Duck', 'items/item.mp3', 'items/birds/duck.png',
  'items/birds/duck_small.png');
INSERT INTO LearningItem VALUES (25, 5, 'C', 'Crow', 'items/item.mp3', 'items/birds/crow.png',
  'items/birds/crow_small.png');
INSERT INTO LearningItem VALUES (26, 6, 'R', 'Red', 'items/item.mp3', 'items/color/red.png',
  'items/color/red_small.png');
INSERT INTO LearningItem VALUES (27, 6, 'B', 'Blue', 'items/item.mp3', 'items/color/blue.png',
  'items/color/blue_small.png');
INSERT INTO LearningItem VALUES (28, 6, 'G', 'Green', 'items/item.mp3', 'items/color/green.png',
  'items/color/green_small.png');
INSERT INTO LearningItem VALUES (29, 6, 'Y', 'Yellow', 'items/item.mp3', 'items/color/yellow.png',
  'items/color/yellow_small.png');
INSERT INTO LearningItem VALUES (30, 6, 'P', 'Pink', 'items/item.mp3', 'items/color/pink.png',
  'items/color/pink_small.png');
INSERT INTO LearningItem VALUES (31, 7, 'C', 'Circle', 'items/item.mp3', 'items/shape/circle.png',
  'items/shape/circle_small.png');
INSERT INTO LearningItem VALUES (32, 7, 'S', 'Square', 'items/item.mp3', 'items/shape/square.png',
  'items/shape/square_small.png');
INSERT INTO LearningItem VALUES (33, 7, 'T', 'Triangle', 'items/item.mp3', 'items/shape/triangle.png',
  'items/shape/triangle_small.png');
INSERT INTO LearningItem VALUES (34, 7, 'O', 'Oval', 'items/item.mp3', 'items/shape/oval.png',
  'items/shape/oval_small.png');
INSERT INTO LearningItem VALUES (35, 7, 'H', 'Heart', 'items/item.mp3', 'items/shape/heart.png',
  'items/shape/heart_small.png');
INSERT INTO LearningItem VALUES (36, 8, 'C', 'Carrot', 'items/item.mp3', 'items/vegetables/carrot.png',
  'items/vegetables/carrot_small.png');
INSERT INTO LearningItem VALUES (37, 8, 'P', 'Potato', 'items/item.mp3', 'items/vegetables/potato.png',
  'items/vegetables/potato_small.png');
INSERT INTO LearningItem VALUES (38, 8, 'O', 'Onion', 'items/item.mp3', 'items/vegetables/onion.png',
  'items/vegetables/onion_small.png');
INSERT INTO LearningItem VALUES (39, 8, 'T', 'Tomato', 'items/item.mp3', 'items/vegetables/tomato.png',
  'items/vegetables/tomato_small.png');
INSERT INTO LearningItem VALUES (40, 8, 'B', 'Bean', 'items/item.mp3', 'items/vegetables/bean.png',
  'items/vegetables/bean_small.png');
INSERT INTO LearningItem VALUES (41, 9, 'B', 'Bread', 'items/item.mp3', 'items/food/bread.png',
  'items/food/bread_small.png');
INSERT INTO LearningItem VALUES (42, 9, 'R', 'Rice', 'items/item.mp3', 'items/food/rice.png',
  'items/food/rice_small.png');
INSERT INTO LearningItem VALUES (43, 9, 'C', 'Cake', 'items/item.mp3', 'items/food/cake.png',
  'items/food/cake_small.png');
INSERT INTO LearningItem VALUES (44, 9, 'M', 'Milk', 'items/item.mp3', 'items/food/milk.png',
  'items/food/milk_small.png');
INSERT INTO LearningItem VALUES (45, 9, 'S', 'Soup', 'items/item.mp3', 'items/food/soup.png',
  'items/food/soup_small.png');
INSERT INTO LearningItem VALUES (46, 10, 'M', 'Mango', 'items/item.mp3', 'items/fruit/mango.png',
  'items/fruit/mango_small.png');
INSERT INTO LearningItem VALUES (47, 10, 'B', 'Banana', 'items/item.mp3', 'items/fruit/banana.png',
  'items/fruit/banana_small.png');
INSERT INTO LearningItem VALUES (48, 10, 'G', 'Grapes', 'items/item.mp3', 'items/fruit/grapes.png',
  'items/fruit/grapes_small.png');
INSERT INTO LearningItem VALUES (49, 10, 'O', 'Orange', 'items/item.mp3', 'items/fruit/orange.png',
  'items/fruit/orange_small.png');
INSERT INTO LearningItem VALUES (50, 10, 'L', 'Lemon', 'items/item.mp3', 'items/fruit/lemon.png',
  'items/fruit/lemon_small.png');
INSERT INTO LearningItem VALUES (51, 11, 'C', 'Car', 'items/item.mp3', 'items/ltransport/car.png',
  'items/ltransport/car_small.png');
INSERT INTO LearningItem VALUES (52, 11, 'B', 'Bus', 'items/item.mp3', 'items/ltransport/bus.png',
  'items/ltransport/bus_small.png');
INSERT INTO LearningItem VALUES (53, 11, 'T', 'Train', 'items/item.mp3', 'items/ltransport/train.png',
  'items/ltransport/train_small.png');
INSERT INTO LearningItem VALUES (54, 11, 'V', 'Van', 'items/item.mp3', 'items/ltransport/van.png',
  'items/ltransport/van_small.png');
INSERT INTO LearningItem VALUES (55, 11, 'J', 'Jeep', 'items/item.mp3', 'items/ltransport/jeep.png',
  'items/ltransport/jeep_small.png');
INSERT INTO LearningItem VALUES (56, 12, 'B', 'Boat', 'items/item.mp3', 'items/wtransport/boat.png',
  'items/wtransport/boat_small.png');
INSERT INTO LearningItem VALUES (57, 12, 'S', 'Ship', 'items/item.mp3', 'items/wtransport/ship.png',
  'items/wtransport/ship_small.png');
INSERT INTO LearningItem VALUES (58, 12, 'Y', 'Yacht', 'items/item.mp3', 'items/wtransport/yacht.png',
  'items/wtransport/yacht_small.png');
INSERT INTO LearningItem VALUES (59, 12, 'C', 'Canoe', 'items/item.mp3', 'items/wtransport/canoe.png',
  'items/wtransport/canoe_small.png');
INSERT INTO LearningItem VALUES (60, 12, 'F', 'Ferry', 'items/item.mp3', 'items/wtransport/ferry.png',
  'items/wtransport/ferry_small.png');
INSERT INTO LearningItem VALUES (61, 13, 'P', 'Plane', 'items/item.mp3', 'items/atransport/plane.png',
  'items/atransport/plane_small.png');
INSERT INTO LearningItem VALUES (62, 13, 'J', 'Jet', 'items/item.mp3', 'items/atransport/jet.png',
  'items/atransport/jet_small.png');
INSERT INTO LearningItem VALUES (63, 13, 'H', 'Helicopter', 'items/item.mp3', 'items/atransport/helicopter.png',
  'items/atransport/helicopter_small.png');
INSERT INTO LearningItem VALUES (64, 13, 'R', 'Rocket', 'items/item.mp3', 'items/atransport/rocket.png',
  'items/atransport/rocket_small.png');
INSERT INTO LearningItem VALUES (65, 13, 'G', 'Glider', 'items/item.mp3', 'items/atransport/glider.png',
  'items/atransport/glider_small.png');
INSERT INTO LearningItem VALUES (66, 14, 'C', 'Clock', 'items/item.mp3', 'items/time/clock.png',
  'items/time/clock_small.png');
INSERT INTO LearningItem VALUES (67, 14, 'W', 'Watch', 'items/item.mp3', 'items/time/watch.png',
  'items/time/watch_small.png');
INSERT INTO LearningItem VALUES (68, 14, 'D', 'Day', 'items/item.mp3', 'items/time/day.png',
  'items/time/day_small.png');
INSERT INTO LearningItem VALUES (69, 14, 'N', 'Night', 'items/item.mp3', 'items/time/night.png',
  'items/time/night_small.png');
INSERT INTO LearningItem VALUES (70, 14, 'Y', 'Year', 'items/item.mp3', 'items/time/year.png',
  'items/time/year_small.png');
INSERT INTO LearningItem VALUES (71, 15, 'H', 'House', 'items/item.mp3', 'items/building/house.png',
  'items/building/house_small.png');
INSERT INTO LearningItem VALUES (72, 15, 'S', 'School', 'items/item.mp3', 'items/building/school.png',
  'items/building/school_small.png');
INSERT INTO LearningItem VALUES (73, 15, 'T', 'Tower', 'items/item.mp3', 'items/building/tower.png',
  'items/building/tower_small.png');
INSERT INTO LearningItem VALUES (74, 15, 'I', 'Igloo', 'items/item.mp3', 'items/building/igloo.png',
  'items/building/igloo_small.png');
INSERT INTO LearningItem VALUES (75, 15, 'C', 'Castle', 'items/item.mp3', 'items/building/castle.png',
  'items/building/castle_small.png');
INSERT INTO LearningItem VALUES (76, 16, 'H', 'Hand', 'items/item.mp3', 'items/bodypart/hand.png',
  'items/bodypart/hand_small.png');
INSERT INTO LearningItem VALUES (77, 16, 'E', 'Eye', 'items/item.mp3', 'items/bodypart/eye.png',
  'items/bodypart/eye_small.png');
INSERT INTO LearningItem VALUES (78, 16, 'N', 'Nose', 'items/item.mp3', 'items/bodypart/nose.png',
  'items/bodypart/nose_small.png');
INSERT INTO LearningItem VALUES (79, 16, 'M', 'Mouth', 'items/item.mp3', 'items/bodypart/mouth.png',
  'items/bodypart/mouth_small.png');
INSERT INTO LearningItem VALUES (80, 16, 'L', 'Leg', 'items/item.mp3', 'items/bodypart/leg.png',
  'items/bodypart/leg_small.png');
INSERT INTO LearningItem VALUES (81, 17, 'I', 'India', 'items/item.mp3', 'items/countries/india.png',
  'items/countries/india_small.png');
INSERT INTO LearningItem VALUES (82, 17, 'J', 'Japan', 'items/item.mp3', 'items/countries/japan.png',
  'items/countries/japan_small.png');
INSERT INTO LearningItem VALUES (83, 17, 'C', 'China', 'items/item.mp3', 'items/countries/china.png',
  'items/countries/china_small.png');
INSERT INTO LearningItem VALUES (84, 17, 'E', 'Egypt', 'items/item.mp3', 'items/countries/egypt.png',
  'items/countries/egypt_small.png');
INSERT INTO LearningItem VALUES (85, 17, 'P', 'Peru', 'items/item.mp3', 'items/countries/peru.png',
  'items/countries/peru_small.png');
INSERT INTO LearningItem VALUES (86, 18, 'H', 'Happy', 'items/item.mp3', 'items/emotion/happy.png',
  'items/emotion/happy_small.png');
INSERT INTO LearningItem VALUES (87, 18, 'S', 'Sad', 'items/item.mp3', 'items/emotion/sad.png',
  'items/emotion/sad_small.png');
INSERT INTO LearningItem VALUES (88, 18, 'A', 'Angry', 'items/item.mp3', 'items/emotion/angry.png',
  'items/emotion/angry_small.png');
INSERT INTO LearningItem VALUES (89, 18, 'T', 'Tired', 'items/item.mp3', 'items/emotion/tired.png',
  'items/emotion/tired_small.png');
INSERT INTO LearningItem VALUES (90, 18, 'B', 'Brave', 'items/item.mp3', 'items/emotion/brave.png',
  'items/emotion/brave_small.png');
INSERT INTO LearningItem VALUES (91, 19, 'S', 'Shirt', 'items/item.mp3', 'items/clothing/shirt.png',
  'items/clothing/shirt_small.png');
INSERT INTO LearningItem VALUES (92, 19, 'H', 'Hat', 'items/item.mp3', 'items/clothing/hat.png',
  'items/clothing/hat_small.png');
INSERT INTO LearningItem VALUES (93, 19, 'D', 'Dress', 'items/item.mp3', 'items/clothing/dress.png',
  'items/clothing/dress_small.png');
INSERT INTO LearningItem VALUES (94, 19, 'C', 'Coat', 'items/item.mp3', 'items/clothing/coat.png',
  'items/clothing/coat_small.png');
INSERT INTO LearningItem VALUES (95, 19, 'B', 'Belt', 'items/item.mp3', 'items/clothing/belt.png',
  'items/clothing/belt_small.png');
INSERT INTO LearningItem VALUES (96, 20, 'M', 'Mother', 'items/item.mp3', 'items/family/mother.png',
  'items/family/mother_small.png');
INSERT INTO LearningItem VALUES (97, 20, 'F', 'Father', 'items/item.mp3', 'items/family/father.png',
  'items/family/father_small.png');
INSERT INTO LearningItem VALUES (98, 20, 'S', 'Sister', 'items/item.mp3', 'items/family/sister.png',
  'items/family/sister_small.png');
INSERT INTO LearningItem VALUES (99, 20, 'B', 'Baby', 'items/item.mp3', 'items/family/baby.png',
  'items/family/baby_small.png');
INSERT INTO LearningItem VALUES (100, 20, 'U', 'Uncle', 'items/item.mp3', 'items/family/uncle.png',
  'items/family/uncle_small.png');
INSERT INTO LearningItem VALUES (101, 21, 'D', 'Doctor', 'items/item.mp3', 'items/occupation/doctor.png',
  'items/occupation/doctor_small.png');
INSERT INTO LearningItem VALUES (102, 21, 'C', 'Cook', 'items/item.mp3', 'items/occupation/cook.png',
  'items/occupation/cook_small.png');
INSERT INTO LearningItem VALUES (103, 21, 'P', 'Pilot', 'items/item.mp3', 'items/occupation/pilot.png',
  'items/occupation/pilot_small.png');
INSERT INTO LearningItem VALUES (104, 21, 'F', 'Farmer', 'items/item.mp3', 'items/occupation/farmer.png',
  'items/occupation/farmer_small.png');
INSERT INTO LearningItem VALUES (105, 21, 'N', 'Nurse', 'items/item.mp3', 'items/occupation/nurse.png',
  'items/occupation/nurse_small.png');
INSERT INTO LearningItem VALUES (106, 22, 'T', 'Tree', 'items/item.mp3', 'items/nature/tree.png',
  'items/nature/tree_small.png');
INSERT INTO LearningItem VALUES (107, 22, 'S', 'Sun', 'items/item.mp3', 'items/nature/sun.png',
  'items/nature/sun_small.png');
INSERT INTO LearningItem VALUES (108, 22, 'M', 'Moon', 'items/item.mp3', 'items/nature/moon.png',
  'items/nature/moon_small.png');
INSERT INTO LearningItem VALUES (109, 22, 'R', 'River', 'items/item.mp3', 'items/nature/river.png',
  'items/nature/river_small.png');
INSERT INTO LearningItem VALUES (110, 22, 'H', 'Hill', 'items/item.mp3', 'items/nature/hill.png',
  'items/nature/hill_small.png');
INSERT INTO LearningItem VALUES (111, 23, 'R', 'Rose', 'items/item.mp3', 'items/flower/rose.png',
  'items/flower/rose_small.png');
INSERT INTO LearningItem VALUES (112, 23, 'L', 'Lily', 'items/item.mp3', 'items/flower/lily.png',
  'items/flower/lily_small.png');
INSERT INTO LearningItem VALUES (113, 23, 'T', 'Tulip', 'items/item.mp3', 'items/flower/tulip.png',
  'items/flower/tulip_small.png');
INSERT INTO LearningItem VALUES (114, 23, 'D', 'Daisy', 'items/item.mp3', 'items/flower/daisy.png',
  'items/flower/daisy_small.png');
INSERT INTO LearningItem VALUES (115, 23, 'I', 'Iris', 'items/item.mp3', 'items/flower/iris.png',
  'items/flower/iris_small.png');
INSERT INTO LearningItem VALUES (116, 24, 'C', 'Cricket', 'items/item.mp3', 'items/sports/cricket.png',
  'items/sports/cricket_small.png');
INSERT INTO LearningItem VALUES (117, 24, 'T', 'Tennis', 'items/item.mp3', 'items/sports/tennis.png',
  'items/sports/tennis_small.png');
INSERT INTO LearningItem VALUES (118, 24, 'G', 'Golf', 'items/item.mp3', 'items/sports/golf.png',
  'items/sports/golf_small.png');
INSERT INTO LearningItem VALUES (119, 24, 'H', 'Hockey', 'items/item.mp3', 'items/sports/hockey.png',
  'items/sports/hockey_small.png');
INSERT INTO LearningItem VALUES (120, 24, 'R', 'Rugby', 'items/item.mp3', 'items/sports/rugby.png',
  'items/sports/rugby_small.png');
INSERT INTO LearningItem VALUES (121, 25, 'B', 'Book', 'items/item.mp3', 'items/classroom/book.png',
  'items/classroom/book_small.png');
INSERT INTO LearningItem VALUES (122, 25, 'P', 'Pen', 'items/item.mp3', 'items/classroom/pen.png',
  'items/classroom/pen_small.png');
INSERT INTO LearningItem VALUES (123, 25, 'D', 'Desk', 'items/item.mp3', 'items/classroom/desk.png',
  'items/classroom/desk_small.png');
INSERT INTO LearningItem VALUES (124, 25, 'C', 'Chair', 'items/item.mp3', 'items/classroom/chair.png',
  'items/classroom/chair_small.png');
INSERT INTO LearningItem VALUES (125, 25, 'R', 'Ruler', 'items/item.mp3', 'items/classroom/ruler.png',
  'items/classroom/ruler_small.png');
