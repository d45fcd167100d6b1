// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): the base of
// the table models; save() and delete() go through the model's registered *_Table adapter.
// No fields, so Gson sees only the model's own.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {
    @SuppressWarnings("unchecked")
    public boolean save() {
        return ((ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass())).save(this);
    }

    @SuppressWarnings("unchecked")
    public boolean delete() {
        return ((ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass())).delete(this);
    }
}
