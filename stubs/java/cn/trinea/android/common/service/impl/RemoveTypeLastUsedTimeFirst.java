// Small stand-in for trinea's android-common RemoveTypeLastUsedTimeFirst, written for this project: names the rule
// "a full cache drops the entry used longest ago", which ImageCache here always follows.
package cn.trinea.android.common.service.impl;

public class RemoveTypeLastUsedTimeFirst<T> {
}
