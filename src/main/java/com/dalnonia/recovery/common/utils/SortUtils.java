/*
 * Orders call-log groups, SMS groups and contacts in place, and inserts single SMS or call-log
 * entries into lists kept newest first. Call logs and SMS sort by descending timestamp; contacts
 * put deleted entries first, then live ones by the pinyin of their names. The insert helpers
 * assume the list already descends by date and keep it that way.
 */
package com.dalnonia.recovery.common.utils;

import com.dalnonia.recovery.callLog.model.CallLogBean;
import com.dalnonia.recovery.callLog.model.CallLogGroup;
import com.dalnonia.recovery.contact.model.ContactsBean;
import com.dalnonia.recovery.sms.model.SmsBean;
import com.dalnonia.recovery.sms.model.SmsGroup;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SortUtils {
    public static final SortUtils INSTANCE = new SortUtils();

    private SortUtils() {
    }

    public final void sortCallLogs(List<CallLogGroup> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // sortWith is stable, so groups with equal dates keep their prior relative order.
        CollectionsKt.sortWith(list, (o, o1) -> compareCallLogs((CallLogGroup) o, (CallLogGroup) o1));
    }

    private static final int compareCallLogs(CallLogGroup order1, CallLogGroup order2) {
        // Newest first: with dates 100 and 200, signum(200 - 100) = 1, so the 100 group goes
        // after.
        return Long.signum(order2.getDate() - order1.getDate());
    }

    public final void sortContacts(List<ContactsBean> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        CollectionsKt.sortWith(list, (o, o1) -> compareContacts((ContactsBean) o, (ContactsBean) o1));
    }

    /**
     * Deleted contacts sort before live ones; two deleted contacts compare as equal.
     */
    private static final int compareContacts(ContactsBean order1, ContactsBean order2) {
        // Default when order1 is deleted: -1 puts it before a live order2, and 0 keeps two deleted
        // ones tied.
        int result = order2.isDelete() ? 0 : -1;
        if (!order1.isDelete()) {
            if (order2.isDelete()) {
                return 1;
            }
            String order1Name = order1.getName();
            // Pinyin is recomputed for both names on every comparison.
            String order1Pinyin = order1Name != null ? PinyinUtils.INSTANCE.getPinyin(order1Name) : null;
            String order2Name = order2.getName();
            String order2Pinyin = order2Name != null ? PinyinUtils.INSTANCE.getPinyin(order2Name) : null;
            // Null or empty names sort after named contacts.
            if (order1Pinyin == null || order1Pinyin.length() == 0) {
                return (order2Pinyin == null || order2Pinyin.length() == 0) ? 0 : 1;
            }
            if (order2Pinyin == null || order2Pinyin.length() == 0) {
                return -1;
            }
            char pinyin1 = order1Pinyin.toCharArray()[0];
            char pinyin2 = order2Pinyin.toCharArray()[0];
            SortUtils sortUtils = INSTANCE;
            // Names whose pinyin starts with anything but an ASCII letter, such as a digit or
            // symbol, go after names that start with a letter.
            if (sortUtils.isNotLetter(pinyin1)) {
                return sortUtils.isNotLetter(pinyin2) ? 0 : 1;
            }
            if (sortUtils.isNotLetter(pinyin2)) {
                return -1;
            }
            // Case-insensitive comparison of the full pinyin, so 张三 (zhangsan) sorts after Alice
            // (alice).
            result = StringsKt.compareTo(order1Pinyin, order2Pinyin, true);
        }
        return result;
    }

    public final void addWithSort(List<SmsBean> list, SmsBean element) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(element, "element");
        int index = 0;
        int size = list.size();
        int i = 0;
        while (i < size) {
            // Stops at the first entry not newer than element, so it lands before equal dates:
            // [300,200,100] plus 200 inserts at index 1.
            if (element.getDate() >= list.get(i).getDate()) {
                break;
            }
            index++;
            i++;
        }
        list.add(index, element);
    }

    public final void sortSms(List<SmsGroup> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        CollectionsKt.sortWith(list, (o, o1) -> compareSms((SmsGroup) o, (SmsGroup) o1));
    }

    private static final int compareSms(SmsGroup order1, SmsGroup order2) {
        // Same newest-first rule as call logs, using each group's last time.
        return Long.signum(order2.getLastTime() - order1.getLastTime());
    }

    private final boolean isNotLetter(char letter) {
        boolean z = false;
        // '[' and '{' follow 'Z' and 'z', so only A–Z and a–z count as letters.
        if ('A' <= letter && letter < '[') {
            return false;
        }
        if ('a' <= letter && letter < '{') {
            z = true;
        }
        return !z;
    }

    /**
     * Call-log twin of the SMS insert; an empty list gets the element at index 0.
     */
    public final void addWithSort(List<CallLogBean> list, CallLogBean element) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(element, "element");
        int index = 0;
        int size = list.size();
        int i = 0;
        while (i < size) {
            if (element.getDate() >= list.get(i).getDate()) {
                break;
            }
            index++;
            i++;
        }
        list.add(index, element);
    }
}
