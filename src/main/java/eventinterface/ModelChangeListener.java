/*
 * Callback that is told which model's data has changed.
 */
package eventinterface;

import datamodel.BaseModel;

/**
 * Model 数据有所改变时，发送该数据
 */
public interface ModelChangeListener {
    void PropertyChange(BaseModel model);
}
