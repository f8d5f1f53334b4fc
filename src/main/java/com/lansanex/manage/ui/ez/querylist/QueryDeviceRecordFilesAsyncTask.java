package com.lansanex.manage.ui.ez.querylist;

/**
 * EZBackPlayActivity only declares a field of this type and never creates one; its record search
 * runs through TaskManager and its list through a CommonAdapter.
 */
public class QueryDeviceRecordFilesAsyncTask {
}
