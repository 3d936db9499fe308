/*
 * One page of credit-limit increase requests. total counts every request across all pages, so
 * comparing it with the rows loaded so far tells whether more pages remain. Each ListBean is one
 * request with its merchant, time, status code, status label and the reviewer's remark.
 */
package com.ralnonia.mcms.entity;

import java.util.List;

/**
 * 提额申请列表的一页：记录总数和本页的申请记录。
 */
public class LimitBean {

    /**
     * 记录总条数
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条提额申请。
     */
    public static class ListBean {
        /**
         * 商户号
         */
        private String merId;
        /**
         * 申请时间
         */
        private String appliTimeStr;
        /**
         * 审核状态，"4" 为审核失败
         */
        private String status;
        /**
         * 审核状态名称
         */
        private String statusName;
        /**
         * 审核意见（驳回原因）
         */
        private String auditRemark;

        public String getMerId() {
            return merId;
        }

        public String getAppliTimeStr() {
            return appliTimeStr;
        }

        /**
         * Text code: test it with "4".equals(getStatus()) so a null status does not throw. When it
         * is "4", auditRemark is the text worth showing.
         */
        public String getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getAuditRemark() {
            return auditRemark;
        }
    }
}
