/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.lansanex.manage.entity;

public class ParkingChangeItem {
}
