/*
 * Holds one employee's id, name, number, department, duty and work area, all as strings that stay
 * null until set. It is Serializable and declares no serialVersionUID, so Java serialization
 * derives one from the class shape. Adding or removing a field changes that id, and a stream
 * written with the older shape then no longer reads back.
 */
package com.dallato.vehicle.ui.vmanager.driver.bean;

import java.io.Serializable;

/**
 * 员工信息
 * Serializable: the order screens pass it as the "employee_info" extra.
 */
public class EmployeeInfo implements Serializable {

    private String id;//员工id
    private String name;//姓名
    private String employeeNumber;//员工编号
    private String department;//部门
    private String duty;//职务
    private String employeeArea;//员工工区

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getEmployeeArea() {
        return employeeArea;
    }

    public void setEmployeeArea(String employeeArea) {
        this.employeeArea = employeeArea;
    }
}
