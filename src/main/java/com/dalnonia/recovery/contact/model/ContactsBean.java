/*
 * Holds one contact's fields and turns them into labelled rows for display. Most multi-valued
 * fields are lists of pairs: an integer type code first, the text second. Groups instead pair a
 * ready label with a value, and url is a list of plain strings. buildDetails walks the fields in a
 * fixed order and maps each type code to a localized string resource. toDisplayString and
 * getDisplayName build on these fields, and the constructor chain fills every field, with shorter
 * forms leaving the rest null or false.
 */
package com.dalnonia.recovery.contact.model;

import android.content.Context;

import com.dalnonia.recovery.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ContactsBean extends CheckBean {
    /**
     * Address pairs: code 1 is home, 2 is work, and any other code is labelled other in
     * buildDetails.
     */
    private List<Pair<Integer, String>> address;
    private String company;
    private String department;
    private String job;
    private String name;
    private String note;
    private List<Pair<Integer, String>> relations;
    private boolean recovered;
    /**
     * Unlike the other pair lists, the first element here is text used directly as the row label.
     */
    private List<Pair<String, String>> groups;
    private List<Pair<Integer, String>> socials;
    private String photo;
    /**
     * The first phone entry's text also serves as the display name when name is null.
     */
    private List<Pair<Integer, String>> phone;
    private List<Pair<Integer, String>> email;
    /**
     * Date-like entries: code 1 is anniversary, 3 is birthday, and the rest are other.
     */
    private List<Pair<Integer, String>> daily;
    private String id;
    private boolean delete;
    private List<String> url;

    public final String getPhoto() {
        return this.photo;
    }

    public final boolean getRecovered() {
        return this.recovered;
    }

    public final List<Pair<Integer, String>> getRelations() {
        return this.relations;
    }

    public final List<Pair<Integer, String>> getSocials() {
        return this.socials;
    }

    public final List<String> getUrl() {
        return this.url;
    }

    public final void setAddress(List<Pair<Integer, String>> address) {
        this.address = address;
    }

    public final void setCompany(String company) {
        this.company = company;
    }

    public final void setDaily(List<Pair<Integer, String>> daily) {
        this.daily = daily;
    }

    public final void setDelete(boolean delete) {
        this.delete = delete;
    }

    public final void setDepartment(String department) {
        this.department = department;
    }

    public final void setEmail(List<Pair<Integer, String>> email) {
        this.email = email;
    }

    public final void setGroups(List<Pair<String, String>> groups) {
        this.groups = groups;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setJob(String job) {
        this.job = job;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final void setPhone(List<Pair<Integer, String>> phone) {
        this.phone = phone;
    }

    public final void setPhoto(String photo) {
        this.photo = photo;
    }

    public final void setRecovered(boolean recovered) {
        this.recovered = recovered;
    }

    public final void setRelations(List<Pair<Integer, String>> relations) {
        this.relations = relations;
    }

    public final void setSocials(List<Pair<Integer, String>> socials) {
        this.socials = socials;
    }

    public final void setUrl(List<String> url) {
        this.url = url;
    }

    /**
     * Writes the name on the first line, then the getText of each row from buildDetails on its own
     * line, ending with a newline. It needs a Context that can resolve the same string resources
     * as buildDetails.
     */
    public final String toDisplayString(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(this.name);
        builder.append("\n");
        for (ContactsDetailBean detail : buildDetails(context)) {
            builder.append(detail.getText());
            builder.append("\n");
        }
        String text = builder.toString();
        return text;
    }

    public final List<Pair<Integer, String>> getAddress() {
        return this.address;
    }

    /**
     * Rows come out in a fixed order: phones, emails, addresses, relations, dates, socials,
     * groups, urls, then note, company, department and job. Any null list or string is skipped, so
     * a contact holding only a name yields an empty list. Labels are read through
     * context.getString on each call, so they follow the current locale.
     */
    public final List<ContactsDetailBean> buildDetails(Context context) {
        List<ContactsDetailBean> details = new ArrayList<>();
        // entries is reused in turn for each list of integer-coded pairs below.
        List<Pair<Integer, String>> entries = this.phone;
        if (entries != null) {
            for (Pair<Integer, String> pair : entries) {
                String label;
                // Codes 1 through 20 each have their own label, and any other code, including 0 or
                // a negative, gets the other label. For example, the pair (2, number) becomes a
                // row labelled mobile holding that number.
                switch (((Number) pair.getFirst()).intValue()) {
                    case 1:
                        label = context.getString(R.string.contact_home);
                        break;
                    case 2:
                        label = context.getString(R.string.contact_mobile);
                        break;
                    case 3:
                        label = context.getString(R.string.contact_work);
                        break;
                    case 4:
                        label = context.getString(R.string.contact_fax_work);
                        break;
                    case 5:
                        label = context.getString(R.string.contact_fax_home);
                        break;
                    case 6:
                        label = context.getString(R.string.contact_pager);
                        break;
                    case 7:
                        label = context.getString(R.string.contact_other);
                        break;
                    case 8:
                        label = context.getString(R.string.contact_callback);
                        break;
                    case 9:
                        label = context.getString(R.string.contact_car);
                        break;
                    case 10:
                        label = context.getString(R.string.contact_company_main);
                        break;
                    case 11:
                        label = context.getString(R.string.contact_isdn);
                        break;
                    case 12:
                        label = context.getString(R.string.contact_main);
                        break;
                    case 13:
                        label = context.getString(R.string.contact_other_fax);
                        break;
                    case 14:
                        label = context.getString(R.string.contact_radio);
                        break;
                    case 15:
                        label = context.getString(R.string.contact_telex);
                        break;
                    case 16:
                        label = context.getString(R.string.contact_tty_ttd);
                        break;
                    case 17:
                        label = context.getString(R.string.contact_work_mobile);
                        break;
                    case 18:
                        label = context.getString(R.string.contact_work_pager);
                        break;
                    case 19:
                        label = context.getString(R.string.contact_assistant);
                        break;
                    case 20:
                        label = context.getString(R.string.contact_mms);
                        break;
                    default:
                        label = context.getString(R.string.contact_other);
                        break;
                }
                // Phone rows pass 1 as the third argument and email rows pass 2. Every later row
                // uses the five-argument form with 0, 4 and null.
                details.add(new ContactsDetailBean(label, pair.getSecond(), 1));
            }
        }
        entries = this.email;
        if (entries != null) {
            for (Pair<Integer, String> pair : entries) {
                int type = ((Number) pair.getFirst()).intValue();
                String label;
                // Email codes: 1 is home, 2 is work, 4 is mobile, and 3 or any other code is
                // other. For example, code 4 fails type == 1, passes type != 2, fails type == 3,
                // and so reaches the mobile branch.
                if (type == 1) {
                    label = context.getString(R.string.contact_home);
                } else if (type != 2) {
                    if (type == 3) {
                        label = context.getString(R.string.contact_other);
                    } else if (type != 4) {
                        label = context.getString(R.string.contact_other);
                    } else {
                        label = context.getString(R.string.contact_mobile);
                    }
                } else {
                    label = context.getString(R.string.contact_work);
                }
                details.add(new ContactsDetailBean(label, pair.getSecond(), 2));
            }
        }
        entries = this.address;
        if (entries != null) {
            for (Pair<Integer, String> pair : entries) {
                int type = ((Number) pair.getFirst()).intValue();
                String label;
                // Only 1 (home) and 2 (work) get their own label. Code 3 and every other code both
                // end as other, so the inner test never changes the result.
                if (type == 1) {
                    label = context.getString(R.string.contact_home);
                } else if (type != 2) {
                    if (type == 3) {
                        label = context.getString(R.string.contact_other);
                    } else {
                        label = context.getString(R.string.contact_other);
                    }
                } else {
                    label = context.getString(R.string.contact_work);
                }
                details.add(new ContactsDetailBean(label, pair.getSecond(), 0, 4, null));
            }
        }
        entries = this.relations;
        if (entries != null) {
            for (Pair<Integer, String> pair : entries) {
                String label;
                // Codes 1 through 14 name a relationship, and any other code falls to the other
                // label.
                switch (((Number) pair.getFirst()).intValue()) {
                    case 1:
                        label = context.getString(R.string.contact_assistant);
                        break;
                    case 2:
                        label = context.getString(R.string.contact_brother);
                        break;
                    case 3:
                        label = context.getString(R.string.contact_child);
                        break;
                    case 4:
                        label = context.getString(R.string.contact_domestic_partner);
                        break;
                    case 5:
                        label = context.getString(R.string.contact_father);
                        break;
                    case 6:
                        label = context.getString(R.string.contact_friend);
                        break;
                    case 7:
                        label = context.getString(R.string.contact_manager);
                        break;
                    case 8:
                        label = context.getString(R.string.contact_monther);
                        break;
                    case 9:
                        label = context.getString(R.string.contact_parent);
                        break;
                    case 10:
                        label = context.getString(R.string.contact_partner);
                        break;
                    case 11:
                        label = context.getString(R.string.contact_referred_by);
                        break;
                    case 12:
                        label = context.getString(R.string.contact_relative);
                        break;
                    case 13:
                        label = context.getString(R.string.contact_sister);
                        break;
                    case 14:
                        label = context.getString(R.string.contact_spouse);
                        break;
                    default:
                        label = context.getString(R.string.contact_other);
                        break;
                }
                details.add(new ContactsDetailBean(label, pair.getSecond(), 0, 4, null));
            }
        }
        entries = this.daily;
        if (entries != null) {
            for (Pair<Integer, String> pair : entries) {
                int type = ((Number) pair.getFirst()).intValue();
                String label;
                // Code 2 skips the first test, fails type != 2, and lands in the final else as
                // other. Only 1 and 3 get their own labels.
                if (type == 1) {
                    label = context.getString(R.string.contact_anniversary);
                } else if (type != 2) {
                    if (type == 3) {
                        label = context.getString(R.string.contact_birthday);
                    } else {
                        label = context.getString(R.string.contact_other);
                    }
                } else {
                    label = context.getString(R.string.contact_other);
                }
                details.add(new ContactsDetailBean(label, pair.getSecond(), 0, 4, null));
            }
        }
        entries = this.socials;
        if (entries != null) {
            for (Pair<Integer, String> pair : entries) {
                String label;
                // Code -1 is the custom label and 0 through 9 each name a messaging service. Any
                // other code is other.
                switch (((Number) pair.getFirst()).intValue()) {
                    case -1:
                        label = context.getString(R.string.contact_custom);
                        break;
                    case 0:
                        label = context.getString(R.string.contact_aim);
                        break;
                    case 1:
                        label = context.getString(R.string.contact_msn);
                        break;
                    case 2:
                        label = context.getString(R.string.contact_yahoo);
                        break;
                    case 3:
                        label = context.getString(R.string.contact_skype);
                        break;
                    case 4:
                        label = context.getString(R.string.contact_qq);
                        break;
                    case 5:
                        label = context.getString(R.string.contact_google_talk);
                        break;
                    case 6:
                        label = context.getString(R.string.contact_icq);
                        break;
                    case 7:
                        label = context.getString(R.string.contact_jabber);
                        break;
                    case 8:
                        label = context.getString(R.string.contact_netmeeting);
                        break;
                    case 9:
                        label = context.getString(R.string.contact_whatsapp);
                        break;
                    default:
                        label = context.getString(R.string.contact_other);
                        break;
                }
                details.add(new ContactsDetailBean(label, pair.getSecond(), 0, 4, null));
            }
        }
        List<Pair<String, String>> groupEntries = this.groups;
        if (groupEntries != null) {
            for (Pair<String, String> pair : groupEntries) {
                // Group pairs need no lookup because their first element is already the label
                // text.
                details.add(new ContactsDetailBean(pair.getFirst(), pair.getSecond(), 0, 4, null));
            }
        }
        List<String> urls = this.url;
        if (urls != null) {
            for (String link : urls) {
                // Every url gets the same fixed url label, one row per link, in list order.
                details.add(new ContactsDetailBean(context.getString(R.string.contact_url), link, 0, 4, null));
            }
        }
        // value is reused for the four single-string fields. Each adds a row only when non-null,
        // so an empty string still produces a row.
        String value = this.note;
        if (value != null) {
            details.add(new ContactsDetailBean(context.getString(R.string.contact_note), value, 0, 4, null));
        }
        value = this.company;
        if (value != null) {
            details.add(new ContactsDetailBean(context.getString(R.string.contact_company), value, 0, 4, null));
        }
        value = this.department;
        if (value != null) {
            details.add(new ContactsDetailBean(context.getString(R.string.contact_department), value, 0, 4, null));
        }
        value = this.job;
        if (value != null) {
            details.add(new ContactsDetailBean(context.getString(R.string.contact_job), value, 0, 4, null));
        }
        return details;
    }

    public final String getCompany() {
        return this.company;
    }

    /**
     * Falls back in order: the name when non-null (even if empty), then the text of the first
     * phone entry, then the empty string. For example, with name null and phone [(2, x)] it
     * returns x.
     */
    public final String getDisplayName() {
        String displayName = this.name;
        if (displayName != null) {
            return displayName;
        }
        Collection<Pair<Integer, String>> phones = this.phone;
        if (phones != null && !phones.isEmpty()) {
            return this.phone.get(0).getSecond();
        }
        return "";
    }

    public final List<Pair<Integer, String>> getDaily() {
        return this.daily;
    }

    public final boolean isDelete() {
        return this.delete;
    }

    public final String getDepartment() {
        return this.department;
    }

    public final List<Pair<Integer, String>> getEmail() {
        return this.email;
    }

    public final List<Pair<String, String>> getGroups() {
        return this.groups;
    }

    public final String getId() {
        return this.id;
    }

    public final String getJob() {
        return this.job;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNote() {
        return this.note;
    }

    public final List<Pair<Integer, String>> getPhone() {
        return this.phone;
    }

    /**
     * Assigns each argument to its field as given. Any of the lists may be null, and buildDetails
     * then skips that section.
     */
    public ContactsBean(String id, boolean delete, boolean recovered, String name, String photo, List<Pair<Integer, String>> phone, List<Pair<Integer, String>> email, String company, String department, String job, String note, List<Pair<Integer, String>> address, List<String> url, List<Pair<Integer, String>> daily, List<Pair<Integer, String>> relations, List<Pair<Integer, String>> socials, List<Pair<String, String>> groups) {
        this.id = id;
        this.delete = delete;
        this.recovered = recovered;
        this.name = name;
        this.photo = photo;
        this.phone = phone;
        this.email = email;
        this.company = company;
        this.department = department;
        this.job = job;
        this.note = note;
        this.address = address;
        this.url = url;
        this.daily = daily;
        this.relations = relations;
        this.socials = socials;
        this.groups = groups;
    }

    /**
     * Gives an empty contact: both flags false and every other field null.
     */
    public ContactsBean() {
        this(null, false, false, null);
    }

    /**
     * Leaves photo and all the later fields null.
     */
    public ContactsBean(String id, boolean delete, boolean recovered, String name) {
        this(id, delete, recovered, name, null);
    }

    /**
     * Passes null for every list and every text field after photo.
     */
    public ContactsBean(String id, boolean delete, boolean recovered, String name, String photo) {
        this(id, delete, recovered, name, photo, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public ContactsBean(String id, boolean delete, boolean recovered, String name, String photo, List phone, List email, String company, String department, String job, String note, List address, List url, List daily, List relations, List socials, List groups, int mask, DefaultConstructorMarker marker) {
        // Each flag is tested with its own power of two, in argument order from id (1) to groups
        // (65536). For example, mask 24 (8 + 16) clears name and photo to null and keeps the rest.
        // marker is never read.
        this((mask & 1) != 0 ? null : id,
                (mask & 2) != 0 ? false : delete,
                (mask & 4) != 0 ? false : recovered,
                (mask & 8) != 0 ? null : name,
                (mask & 16) != 0 ? null : photo,
                (mask & 32) != 0 ? null : phone,
                (mask & 64) != 0 ? null : email,
                (mask & 128) != 0 ? null : company,
                (mask & 256) != 0 ? null : department,
                (mask & 512) != 0 ? null : job,
                (mask & 1024) != 0 ? null : note,
                (mask & 2048) != 0 ? null : address,
                (mask & 4096) != 0 ? null : url,
                (mask & 8192) != 0 ? null : daily,
                (mask & 16384) != 0 ? null : relations,
                (mask & 32768) != 0 ? null : socials,
                (mask & 65536) != 0 ? null : groups);
    }
}
