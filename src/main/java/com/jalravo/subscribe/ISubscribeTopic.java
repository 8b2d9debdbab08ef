/*
 * Contract for a topic: indicator ids, each with a list of string values, addressed by position,
 * plus a publish delegate that receives PacketStream messages.
 */
package com.jalravo.subscribe;

import java.util.Vector;

public interface ISubscribeTopic{
  void add(short  id,String value);
  void add(short  id,Vector values);
  void delete(short  id);
  void clear();
  short getIndicatorId(int n);
  Vector getIndicatorValueList(int n);
  String getIndicatorValue(int n,int valueIndex);
  int  getCount();
  Vector  getTopicList();
  IPublishDelegate getPublishDelegate();
  void setPublishDelegate(IPublishDelegate  delegate);
}
