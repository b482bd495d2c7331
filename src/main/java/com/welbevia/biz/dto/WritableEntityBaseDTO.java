/*
 * Adds new, deleted and modified state flags to EntityBaseDTO for entities that can be written.
 * Subclasses set the flags directly, and only isNew has public accessors.
 */
package com.welbevia.biz.dto;

public class WritableEntityBaseDTO extends EntityBaseDTO {

    protected boolean isNew;
    protected boolean isDeleted;
    protected boolean isModified;

    public WritableEntityBaseDTO(Integer id) {
        super(id);
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }


}
