/*
 * Maps a token's user-info answer to the one part read from it: a header holding an employee code
 * and a uid. header stays null until set, so reading the uid goes through a null check on
 * getHeader() first.
 */
package com.dallato.vehicle.ui.user.login.bean;

/**
 * token对应的用户信息, 只用其header部分
 */
public class LoginUserToken {

    private LoginHeader header;//用户头信息

    public LoginHeader getHeader() {
        return header;
    }

    public void setHeader(LoginHeader header) {
        this.header = header;
    }

    /**
     * 员工编码和用户uid
     */
    public static class LoginHeader {

        private String employeeCode;//员工编码
        private String uid;//用户uid

        public String getEmployeeCode() {
            return employeeCode;
        }

        public void setEmployeeCode(String employeeCode) {
            this.employeeCode = employeeCode;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
