/*
 * Contract for a list of indicator ids; ComplexSubscribeTopic uses the booleans from add and
 * delete.
 */
package com.jalravo.subscribe;

import java.util.Vector;

public interface ISubscribeContent {
  boolean add(short  id);
  boolean delete(short  id);
  void    deleteByIndex(int i);
  void    clear();
  ISubscribeContent replicate();
  int getCount();
  Vector getContent();
  short   getIndicatorId(int i);
}
