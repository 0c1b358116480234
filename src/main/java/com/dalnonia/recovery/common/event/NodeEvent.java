/*
 * Holds only string constants, with no behaviour, named by prefix into category_, action_ and
 * label_ groups. The private constructor allows no instance other than INSTANCE, yet every
 * constant is static, so INSTANCE is not needed to read any value. Each field is a compile-time
 * constant, so Java copies the literal into every class that reads it, and a changed value only
 * reaches those callers once they are recompiled.
 */
package com.dalnonia.recovery.common.event;

public final class NodeEvent {
    public static final NodeEvent INSTANCE = new NodeEvent();

    /**
     * Values are compared as plain text, so any number and dot at the front are part of the value:
     * "35.LoadSucc" and a bare "LoadSucc" are different strings.
     */
    public static final String category_social_app_first="SocialAppFirst";
    public static final String action_show_finish = "37.ShowFinish";
    public static final String action_show_ad = "36.ShowAd";
    public static final String action_load_succ = "35.LoadSucc";
    public static final String action_load_ad = "34.LoadAd";
    public static final String action_tips_watch_ad_restore = "32.TipsWatchAdRestore";
    public static final String action_restore_free = "31.RestoreFree";

    /**
     * action_pay_succ ("23.PaySucc") differs from action_pay_succ_limit ("44.PaySucc"),
     * action_pay_succ_preview ("6.PaySucc") and action_PaySucc ("25.PaySucc") only by the leading
     * number, so choose by field, not by the word after the dot.
     */
    public static final String action_pay_succ = "23.PaySucc";
    //支付
    public static final String category_pay_recovery = "PayRecovery";
    //复苏开始
    public static final String action_pay_recovery_start = "24.RecoveryStart";
    ///复苏成功
    public static final String action_pay_recovery_succ = "25.RecoverySucc";

    /**
     * Unlike most action values, this one has no leading number.
     */
    public static final String action_line_view = "LineView";

    public static final String action_pay_succ_limit = "44.PaySucc";
    public static final String action_no_free_num = "41.NoFreeNum";
    public static final String action_google_pay_limit = "43.GooglePay";

    public static final String category_start_ad = "StartAD";
    public static final String category_ad_preview = "ADPreview";
    /**
     * Distinct from action_load_AD_fullPreview and action_load_AD, which both hold "3.LoadAD".
     */
    public static final String action_load_ad_preview = "2.LoadAD";
    public static final String action_show_ad_preview = "3.ShowAD";
    public static final String category_preview_save = "PreviewSave";
    public static final String action_tips_buy = "3.TipsBuy";
    public static final String action_whatsapp_view = "WhatsAppView";
    public static final String action_click_buy = "4.ClickBuy";
    public static final String action_google_pay = "22.GooglePay";
    public static final String action_buy_now = "21.BuyNow";
    public static final String action_enhance_start = "5.EnhanceStart";
    public static final String action_enhance_succ = "6.EnhanceSucc";
    public static final String action_pay_succ_preview = "6.PaySucc";

    /**
     * Same text as category_social_app, so the two are equal under String.equals even though one
     * is named a label and the other a category.
     */
    public static final String label_SocialApp= "SocialApp";
    public static final String action_feature_notes="5.FeatureNotes";
    public static final String category_ad_recovery = "AdRecovery";
    public static final String category_ad_recover_limit = "AdRecoverLimit";
    public static final String action_ad_recovery_start = "38.RecoveryStart";
    public static final String action_ad_recovery_succ = "39.RecoverySucc";
    public static final String category_full_previewAD = "FullPreviewAD";
    public static final String action_tips_buy_fullPreview = "1.TipsBuy";
    /**
     * Same value as action_load_AD below; a string holding "3.LoadAD" cannot show which of the two
     * constants produced it.
     */
    public static final String action_load_AD_fullPreview = "3.LoadAD";
    /**
     * Equal to action_show_AD ("4.ShowAD"), but not to action_show_ad ("36.ShowAd"): String.equals
     * is case-sensitive, so "ShowAd" and "ShowAD" never match.
     */
    public static final String action_show_AD_fullPreview = "4.ShowAD";
    public static final String action_view_file_preview = "4.ViewFile";
    public static final String action_click_pay = "42.ClickPay";


    public static final String category_full_previewAD_pay = "FullPreviewADPay";
    /**
     * Same text as action_tips_buy_fullPreview, "1.TipsBuy", although the two fields sit in
     * different name groups.
     */
    public static final String action_tips_buy_fullPreview_pay = "1.TipsBuy";
    public static final String action_click_buy_fullPreview_pay = "2.ClickBuy";
    public static final String action_google_pay_fullPreview_pay = "3.GooglePay";
    public static final String action_pay_succ_fullPreview_pay = "4.PaySucc";
    public static final String category_photo_enhance = "PhotoEnhance";
    public static final String action_click_enhance = "1.ClickEnhance";
    public static final String action_low_res = "2.LowRes";
    public static final String action_tutorial = "2.Tutorial";
    public static final String action_show_AD = "4.ShowAD";
    public static final String action_click_freeAD = "2.ClickFreeAD";
    public static final String category_social_app = "SocialApp";
    public static final String action_social_chats = "Chats";
    public static final String action_social_auth_status = "AuthorizationStatus";
    public static final String action_social_edit = "Edit";
    public static final String action_social_delete_succ = "DeleteSucc";
    public static final String action_social_auth = "Authorization";

    public static final String action_click_file = "1.ClickFile";
    public static final String action_view_file = "1.ViewFile";
    public static final String action_load_AD = "3.LoadAD";
    public static final String action_view_full_file = "5.ViewFullFile";
    public static final String action_recovery = "15.Recovery";
    /**
     * The space inside "Click Save" is part of the value; no other constant in this class uses
     * one.
     */
    public static final String action_click_save = "2.Click Save";
    public static final String action_goto_whatsapp = "GoWhatsappRecovery";

    public static final String category_social_auth = "SocialAppAuthorization";
    public static final String action_auth = "3.Authorization";
    /**
     * These are strings, not numbers, so leading zeros stay: "011.Load" is not equal to "11.Load",
     * and the same holds for the 012 to 024 values below.
     */
    public static final String action_load = "011.Load";
    public static final String action_auth_succ = "4.AuthorizationSucc";

    public static final String action_tutorial7 = "7.Tutorial";
    public static final String action_social_delete_sum = "DeleteSum";
    public static final String action_user_data = "UserData";
    public static final String action_click_create = "ClickCreate";

    /**
     * The Click_ values join words with an underscore and carry no leading number, so they share
     * no text with the dotted action values.
     */
    public static final String action_Click_Message= "Click_Message";
    /**
     * action_Click_Pay ("Click_Pay"), action_ClickPay ("23.ClickPay") and action_click_pay
     * ("42.ClickPay") differ only in letter case and underscores in their names, yet all three
     * hold different text.
     */
    public static final String action_Click_Pay = "Click_Pay";
    public static final String action_Click_WABusiness = "Click_WABusiness";
    public static final String action_Click_Feedback = "Click_Feedback";
    public static final String action_Click_Pro = "Click_Pro";
    public static final String action_Click_RecycleBin ="Click_RecycleBin";
    public static final String action_Click_Share = "Click_Share";
    public static final String action_Click_Home = "Click_Home";
    public static final String action_Click_UltDataAndroidPC = "Click_UltDataAndroidPC";
    public static final String action_Click_Menu = "Click_Menu";

    public static final String category_PhotoEnhanceNew = "PhotoEnhanceNew";
    public static final String action_google_pay_preview = "5.GooglePay";

    public static final String action_save_keywords = "SaveKeyword";
    public static final String action_view_keywords = "ViewKeyword";
    public static final String action_view_original = "ViewOriginal";

    public static final String action_follow_app_num = "FollowAppsNum";
    public static final String action_click_keywords = "ClickKeywords";
    public static final String category_scan = "Scan";
    public static final String action_start_scan = "12.StartScan";
    public static final String action_scan_finish = "13.ScanFinish";
    public static final String action_detail_list_count = "ChatsDetails";
    public static final String action_attach_view = "AttachmentsView";
    public static final String action_chat_list_count = "ChatList";
    public static final String action_app_list_count = "AppList";
    public static final String action_attach_list_count = "AttachmentList";
    public static final String action_keywords_num = "KeywordsNum";
    public static final String action_confirm_click = "14.ConfirmClick";
    public static final String action_follow_apps = "FollowApps";
    public static final String category_social_keywords = "SocialAppKeywords";
    public static final String label_whatsapp_chats = "WhatsappMessage";
    public static final String label_whatsapp_files = "WhatsappAttachment";
    public static final String label_whatsapp = "Whatsapp";
    public static final String label_docs = "Documents";
    public static final String label_audios = "Audios";
    public static final String label_videos = "Videos";
    public static final String label_photos = "Photos";
    public static final String label_contacts = "Contacts";
    public static final String action_app_view_num = "AppViewNum";
    public static final String action_mine_func = "11.MineFunction";
    /**
     * Three distinct values share the word MineFunction: this bare one, action_mine_func
     * ("11.MineFunction") and action_mine_func_social ("1.MineFunction").
     */
    public static final String action_mine_func_count = "MineFunction";
    public static final String action_mine_func_social = "1.MineFunction";
    public static final String action_follow_app = "FollowApp";
    public static final String action_chat_list = "8.ChatList";
    public static final String action_app_list = "6.AppList";
    public static final String category_program_foreground = "ProgramForeground";
    public static final String action_comeback = "ComeBack";
    public static final String action_leave = "Leave";
    public static final String action_trial_tips = "16.TrialTips";
    public static final String category_social_edit = "SocialApEdit";
    /**
     * Not interchangeable with action_enhance_start ("5.EnhanceStart") or action_enhance_succ
     * ("6.EnhanceSucc"); only the leading number tells these pairs apart.
     */
    public static final String action_EnhanceStart = "31.EnhanceStart";
    public static final String action_EnhanceSucc = "32.EnhanceSucc";


    public static final String label_home = "Home";
    public static final String action_launch_trial_tips = "012.TrialTips";
    public static final String action_launch_close_tips = "013.CloseTips";
    public static final String action_launch_load_ad = "014.LoadAd";
    public static final String action_launch_load_succ = "015.LoadSucc";
    public static final String action_launch_show_ad = "016.ShowAd";
    public static final String action_launch_mine = "017.Mine";
    public static final String action_launch_buy_now = "021.BuyNow";
    public static final String action_launch_google_pay = "022.GooglePay";
    public static final String action_launch_pay_succ = "023.PaySucc";
    public static final String action_pay_succ_mine = "024.Mine";
    public static final String label_subscription= "Subscription";

    public static final String action_continue = "33.Continue";
    public static final String action_export = "45.Export";
    public static final String action_export_succ = "46.ExportSucc";


    public static final String category_social_data = "SocialAppData";
    public static final String action_ClickEnhance = "0.ClickEnhance";
    /**
     * The OpenAD values in this group carry no leading number, unlike their neighbours such as
     * "11.ClickAD" and "12.LoadAD".
     */
    public static final String action_OpenADShowSucc = "OpenADShowSucc";
    public static final String action_ClickUp = "21.ClickUp";
    public static final String action_ShowSub = "22.ShowSub";
    public static final String action_ClickPay = "23.ClickPay";
    public static final String action_GooglePay = "24.GooglePay";
    public static final String action_PaySucc = "25.PaySucc";
    public static final String action_TrialTips = "1.TrialTips";
    public static final String action_GetPay = "14.GetPay";
    public static final String action_OpenADShowFail = "OpenADShowFail";
    public static final String action_OpenADLoadFail = "OpenADLoadFail";
    public static final String action_OpenADLoadSucc = "OpenADLoadSucc";
    public static final String action_OpenADLoad = "OpenADLoad";
    public static final String action_ClickAD = "11.ClickAD";
    /**
     * "12.LoadAD" adds a third loading value next to "3.LoadAD" and "2.LoadAD"; each is a separate
     * string.
     */
    public static final String action_LoadAD = "12.LoadAD";
    public static final String action_ShowAD = "13.ShowAD";
    public static final String action_ComeBackADShow = "ComeBackADShow";


    /**
     * Kept private so that nothing but the INSTANCE initializer can construct this class.
     */
    private NodeEvent() {
    }
}
