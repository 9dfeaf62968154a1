/*
 * Gives one-line precondition checks that throw an unchecked RuntimeException when a condition
 * fails; only the overloads that take a message give one to the exception.
 */
package com.braroRia.Fixed.A.util;

public final class Assert {
  private static final short[] short_ = new short[] { 1587, 1588, 1580, 1589, 1585, 1599, 1658, 1582, 1576, 1595, 1593, 1599, 1817, 1803, 1803,
          1821, 1802, 1804, 1809, 1815, 1814, 1909, 1822, 1817, 1809, 1812, 1821, 1820, 1722, 1709, 1696, 1721,
          1705, 1772, 1777, 1772 };
  
  private Assert() {
  }
  
  public static void isTrue(boolean isTrue) {
    if (!isTrue)
      throw new RuntimeException(); 
  }
  
  public static void isFalse(boolean isFalse) {
    if (isFalse)
      throw new RuntimeException(); 
  }
  
  /**
   * Rejects null and empty strings; a string of only spaces passes, because only its length is
   * checked.
   */
  public static void notNEWS(String str) {
    if (str == null || str.length() <= 0)
      throw new RuntimeException(); 
  }
  
  public static void notNull(Object obj) {
    if (obj == null)
      throw new RuntimeException(); 
  }
  
  public static void notNull(Object obj, String msg) {
    if (obj == null)
      throw new RuntimeException(msg); 
  }
  
  /**
   * Unlike isTrue, this throws when the condition is true, using msg as the exception message.
   */
  public static void fail(boolean condition, String msg) {
    if (condition)
      throw new RuntimeException(msg); 
  }
  
  public static void fail(String msg) {
    fail(true, msg);
  }
}
