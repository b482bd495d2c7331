/*
 * Business entry point for categories and the content tied to them. It reads category rows through
 * CategoryDAO, learning items through LearningItemDAO and assessments through AssessmentDAO, with
 * a new DAO on each call and a cast on each result.
 */
package com.welbevia.biz;

import com.welbevia.biz.dto.AssessmentDTO;
import com.welbevia.biz.dto.CategoryDTO;
import com.welbevia.biz.dto.LearningItemDTO;
import com.welbevia.dal.dao.AssessmentDAO;
import com.welbevia.dal.dao.CategoryDAO;
import com.welbevia.dal.dao.LearningItemDAO;

import java.util.ArrayList;

public class Category {

	public ArrayList<CategoryDTO> getAllCategory() {

		CategoryDAO categoryDAO = new CategoryDAO();
		return (ArrayList<CategoryDTO>) categoryDAO.getAll();

	}

	public CategoryDTO getCategoryById(int CategoryId) {

        CategoryDAO categoryDAO = new CategoryDAO();
        return (CategoryDTO)categoryDAO.getById(CategoryId);

	}

	/**
	 * Returns the same list as LearningItem.getItemByCategoryId, which calls the same DAO method.
	 */
	public ArrayList<LearningItemDTO> getLearningItemsByCategoryId(int categoryId) {
		
		LearningItemDAO learningItemDAO = new LearningItemDAO();
		return (ArrayList<LearningItemDTO>) learningItemDAO.getByCategoryId(categoryId);
		
	}

	/**
	 * Returns a single AssessmentDTO through getByCategoryId. Assessment.getAssessmentByCategoryId
	 * returns a list for the same id instead.
	 */
	public AssessmentDTO getAssessmentByCategoryId(int categoryId) {

		AssessmentDAO assessmentDAO = new AssessmentDAO();
		return (AssessmentDTO) assessmentDAO
                .getByCategoryId(categoryId);

	}

}
