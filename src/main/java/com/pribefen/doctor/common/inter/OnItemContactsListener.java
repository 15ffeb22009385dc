/*
 * Contact callback whose only method receives the int id to delete.
 */
package com.pribefen.doctor.common.inter;

/**
 * 联系人
 */
public interface OnItemContactsListener {

    void onDelete(int paramsId);

}
