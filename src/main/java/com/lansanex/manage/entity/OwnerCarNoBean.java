/*
 * Mutable holder for one car number and a selection flag; both have setters, and the flag starts
 * false as a Java boolean.
 */
package com.lansanex.manage.entity;

public class OwnerCarNoBean {

    private String carno;
    private boolean selector;

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public boolean getSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
