/*
 * Contract for a subscriber of one subscribe class that holds topic and content pairs read by
 * index and takes int arguments for subscribe and cancel calls.
 */
package com.jalravo.subscribe;

public interface ISubscriber {
  int newTopicAndContent();
  void subscribe(int sn);
  void unSubscribe(int sn);
  void cancelSubscribe(int sn);
  void cancelAllSubscribe();
  byte  getSubscribeClass();
  int getCount();
  ISubscribeTopic getSubscribeTopic(int i);
  ISubscribeContent getSubscribeContent(int i);
}
