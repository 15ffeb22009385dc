package com.pribefen.doctor.common.utils.permission;

/**
 * A permission data
 */
public class Permission {

  public final String name;
  public final boolean granted;

  /**
   * Create a Permission with -
   *
   * @param name the name of the permission
   * @param granted  a var to tell if its granted or not
   */
  public Permission(String name, boolean granted) {
    this.name = name;
    this.granted = granted;
  }

  /**
   * Equality and hashCode both use name and granted, so the same name with a different grant state
   * is a different Permission. name must not be null, or equals and hashCode throw.
   */
  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Permission that = (Permission) o;

    if (granted != that.granted) {
      return false;
    }
    return name.equals(that.name);
  }

  @Override public int hashCode() {
    int result = name.hashCode();
    result = 31 * result + (granted ? 1 : 0);
    return result;
  }

  @Override public String toString() {
    return "Permission{" +
        "name='" + name + '\'' +
        ", granted=" + granted +
        '}';
  }
}
