/*
 * Empty base class whose only trait is implementing Serializable.
 */
package com.pribefen.doctor.common.bean;

import java.io.Serializable;

public class EntityBean implements Serializable {
}
