package com.cylevan.aizhiqu.model;

import com.cylevan.aizhiqu.model.entity.CompanyClassDetail;
import com.cylevan.aizhiqu.presenter.OnLoadListener;

/**
 * Both the company id and the course id are needed to pick the detail. The result is delivered
 * through the listener.
 */
public interface CompanyClassDetailLoadModel {
    /**
     * 数据获取
     *
     * @param classId   课程id
     * @param companyId 公司id
     * @param listener  数据监听回调
     */
    void load(OnLoadListener<CompanyClassDetail> listener, int classId, int companyId);
}
