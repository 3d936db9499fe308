/*
 * Branches for one head bank and the search terms. A branch's bankNo is its own number, distinct
 * from the head bank's bankNo in BankBean despite the shared field name.
 */
package com.ralnonia.mcms.entity;

import java.util.List;

/**
 * 按开户行和查询条件查到的支行列表。
 */
public class BankBranchBean {

    private List<BankBranch> list;

    public List<BankBranch> getList() {
        return list;
    }

    /**
     * 一家支行。
     */
    public static class BankBranch {
        /**
         * 支行名称
         */
        private String name;
        /**
         * 支行行号
         */
        private String bankNo;

        public String getName() {
            return name;
        }

        public String getBankNo() {
            return bankNo;
        }
    }
}
