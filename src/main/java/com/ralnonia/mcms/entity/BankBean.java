/*
 * Head banks offered for the settlement account. A chosen bank's bankNo feeds the branch lookup
 * whose answer is BankBranchBean. list stays null unless filled.
 */
package com.ralnonia.mcms.entity;

import java.util.List;

/**
 * 开户银行（总行）列表。
 */
public class BankBean {

    private List<Bank> list;

    public List<Bank> getList() {
        return list;
    }

    /**
     * 一家银行。
     */
    public static class Bank {
        /**
         * 银行名称
         */
        private String name;
        /**
         * 总行行号，查询支行时使用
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
