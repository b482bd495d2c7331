/*
 * Fetches learning items one at a time by position, and gathers them by category. currentItemIndex
 * is a cursor shared by getItemByIndex, getNextItem and getPrevItem. It starts at 0, so a first
 * getNextItem call, with no getItemByIndex before it, fetches index 1. The index is never checked
 * against any bounds before it reaches the DAO.
 */
package com.welbevia.biz;

import com.welbevia.biz.dto.LearningItemDTO;
import com.welbevia.dal.dao.LearningItemDAO;

import java.util.ArrayList;

public class LearningItem {

	private ArrayList<LearningItem> learningItems;
	private int currentItemIndex;

	public LearningItemDTO getItemByIndex(int itemIndex) {
		currentItemIndex = itemIndex;
		LearningItemDAO learningDAO = new LearningItemDAO();
		return (LearningItemDTO) learningDAO.getByIndex(currentItemIndex);
	}

	public LearningItemDTO getNextItem() {
		// The cursor moves before the fetch. After getItemByIndex(3), getNextItem fetches 4, and a
		// later getPrevItem fetches 3 again.
		currentItemIndex++;
		LearningItemDAO learningDAO = new LearningItemDAO();
		return (LearningItemDTO) learningDAO.getByIndex(currentItemIndex);
	}

	public LearningItemDTO getPrevItem() {
		currentItemIndex--;
		LearningItemDAO learningDAO = new LearningItemDAO();
		return (LearningItemDTO) learningDAO.getByIndex(currentItemIndex);
	}

	public ArrayList<LearningItemDTO> getItemByCategoryId(int categoryId) {
		LearningItemDAO learningDAO = new LearningItemDAO();
		return (ArrayList<LearningItemDTO>) learningDAO.getByCategoryId(categoryId);
		
	}
	
	// Collects the items of every category flagged with 1; category ids are index + 1
	public ArrayList<LearningItemDTO> getByCategoryIds(int [] selected) {
		
		// Flag values other than 1 are skipped. For example, {1,0,1} queries categories 1 and 3
		// and appends their items in that order, while an empty array returns an empty list.
		ArrayList<LearningItemDTO> arrayList = new ArrayList<LearningItemDTO>();

		for(int a=0;a<selected.length;a++)
		{
			if(selected[a]==1)
			{
				ArrayList<LearningItemDTO> ldto = getItemByCategoryId(a+1);
				for(int b=0;b<ldto.size();b++)
				{
					arrayList.add(ldto.get(b));
				}
			}
		}
		return arrayList;
	}

}
