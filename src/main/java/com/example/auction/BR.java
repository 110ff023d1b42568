/*
 * Holds binding variable ids; only the catch-all id 0 is declared.
 */
package com.example.auction;

public class BR {
  public static final int _all = 0;
}
