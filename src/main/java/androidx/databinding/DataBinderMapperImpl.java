/*
 * Turns a layout resource id and the root view inflated from that layout into a new binding
 * object, in one switch covering layouts from several modules' R classes. getDataBinder is the
 * single entry point. The matching case passes the component and the view, exactly as received, to
 * the binding's constructor and returns the result, and nothing is kept between calls. Some
 * layouts share one binding class through stacked case labels, and one family of layouts is told
 * apart by the root view's id instead of by layoutId. Any other input returns null.
 */
package androidx.databinding;

import android.view.View;

import com.lanbevan.common.databinding.CommonActivitySearchBinding;
import com.lanbevan.common.databinding.CommonAdapterItemSearchBinding;
import com.lanbevan.common.databinding.CommonActivityMapGuideBinding;
import com.lanbevan.message.databinding.AdapterItemGroupRedPackHeadBinding;
import com.lanbevan.message.databinding.AdapterItemMessageMapPoiBinding;
import com.lanbevan.message.databinding.AdapterMessageMobileContactCardItemBinding;
import com.lanbevan.message.databinding.MessageActivityFileBinding;
import com.lanbevan.message.databinding.MessageActivityGroupRedPackBinding;
import com.lanbevan.message.databinding.MessageActivityMapBinding;
import com.lanbevan.message.databinding.MessageActivityMobileContactBinding;
import com.lanbevan.group.databinding.KitActivityGroupAitMemberBinding;
import com.lanbevan.group.databinding.KitActivityGroupAnnouncementBinding;
import com.lanbevan.group.databinding.KitActivityGroupChangeNameBinding;
import com.lanbevan.group.databinding.KitActivityGroupCreateBinding;
import com.lanbevan.group.databinding.KitActivityGroupInviteFriendBinding;
import com.lanbevan.group.databinding.KitActivityGroupKickMemberBinding;
import com.lanbevan.group.databinding.KitActivityGroupManagerBinding;
import com.lanbevan.group.databinding.KitActivityGroupMemberBannedBinding;
import com.lanbevan.group.databinding.KitActivityGroupMemberRequestBinding;
import com.lanbevan.group.databinding.KitActivityGroupMembersListBinding;
import com.lanbevan.group.databinding.KitActivityGroupProfileBinding;
import com.lanbevan.group.databinding.KitActivityGroupQrCodeBinding;
import com.lanbevan.group.databinding.KitActivityGroupRequestJoinBinding;
import com.lanbevan.group.databinding.KitActivityGroupTranslateOwnerBinding;
import com.lanbevan.group.databinding.KitAdapterItemGroupInviteFriendBinding;
import com.lanbevan.group.databinding.KitAdapterItemGroupKickMemberBinding;
import com.lanbevan.group.databinding.KitAdapterItemGroupMemberAitBinding;
import com.lanbevan.group.databinding.KitAdapterItemGroupMemberBannedBinding;
import com.lanbevan.group.databinding.KitAdapterItemGroupMemberBinding;
import com.lanbevan.group.databinding.KitAdapterItemGroupMemberRequestBinding;
import com.lanbevan.group.databinding.KitAdapterItemGroupProfileMemberBinding;
import com.lanbevan.home.databinding.FragmentMeBinding;
import com.lanbevan.home.databinding.HomeActivityWaiverBinding;
import com.lanbevan.home.databinding.AdapterItemDiscoverBinding;
import com.lanbevan.home.databinding.HomeFragmentCustomWebBinding;
import com.lanbevan.home.databinding.HomeFragmentDiscoverBinding;
import com.lanbevan.home.databinding.KitActivityWebviewBindingImpl;
import com.lanbevan.message.databinding.AdapterForwardMessageBinding;
import com.lanbevan.message.databinding.AdapterItemChatRoomBinding;
import com.lanbevan.message.databinding.AdapterItemCustomEmotionItemBinding;
import com.lanbevan.message.databinding.AdapterItemMessageExtraBinding;
import com.lanbevan.message.databinding.AdapterItemMessageGroupBinding;
import com.lanbevan.message.databinding.AdapterItemMessageMassBinding;
import com.lanbevan.message.databinding.AdapterItemMessageUserBinding;
import com.lanbevan.message.databinding.FragmentChatRoomBinding;
import com.lanbevan.message.databinding.MessageActivityForwardBinding;
import com.lanbevan.message.databinding.MessageMassSendActivityBinding;
import com.lanbevan.message.databinding.MessageUserActivityBinding;
import com.lanbevan.moment.databinding.KitMomentInfoCommentItemBinding;
import com.lanbevan.moment.databinding.KitMomentMainItemBinding;
import com.lanbevan.moment.databinding.KitMomentPostItemBinding;
import com.lanbevan.moment.databinding.MomentActivityInfoBinding;
import com.lanbevan.moment.databinding.MomentActivityMainBinding;
import com.lanbevan.moment.databinding.MomentActivityPostBinding;
import com.lanbevan.user.databinding.ActivityFriendVerifyBinding;
import com.lanbevan.user.databinding.ActivityMineProfileBinding;
import com.lanbevan.user.databinding.ActivityNewFriendBinding;
import com.lanbevan.user.databinding.AdapterFriendChooseItemBinding;
import com.lanbevan.user.databinding.AdapterFriendGroupFriendsItemBinding;
import com.lanbevan.user.databinding.AdapterFriendGroupSetItemBinding;
import com.lanbevan.user.databinding.AdapterFriendGroupsItemBinding;
import com.lanbevan.user.databinding.AdapterItemContactsBinding;
import com.lanbevan.user.databinding.AdapterItemContactsNumBinding;
import com.lanbevan.user.databinding.AdapterItemNewFriendBinding;
import com.lanbevan.user.databinding.AdapterItemSearchFriendBinding;
import com.lanbevan.user.databinding.AdapterUserItemBlankUserBinding;
import com.lanbevan.user.databinding.FragmentFriendsBinding;
import com.lanbevan.user.databinding.UserActivityAliasChangeBinding;
import com.lanbevan.user.databinding.UserActivityBlankUserBinding;
import com.lanbevan.user.databinding.UserActivityChangeSignBinding;
import com.lanbevan.user.databinding.UserActivityFriendChooseBinding;
import com.lanbevan.user.databinding.UserActivityFriendGroupBinding;
import com.lanbevan.user.databinding.UserActivityFriendGroupFriendsBinding;
import com.lanbevan.user.databinding.UserActivityFriendGroupSetBinding;
import com.lanbevan.user.databinding.UserActivityFriendRequestBinding;
import com.lanbevan.user.databinding.UserActivityProfileBinding;
import com.lanbevan.user.databinding.UserActivityProfileSettingBinding;
import com.lanbevan.user.databinding.UserActivityQrCodeBinding;
import com.lanbevan.user.databinding.UserActivityRedPackBinding;
import com.lanbevan.user.databinding.UserActivityReportBinding;
import com.lanbevan.user.databinding.UserActivitySafetyOldBinding;
import com.lanbevan.user.databinding.UserActivitySafetyPasswordBinding;
import com.lanbevan.user.databinding.UserActivitySafetyPayPasswordBinding;
import com.lanbevan.user.databinding.UserActivitySafetyQuestionBinding;
import com.lanbevan.user.databinding.UserActivitySearchFriendBinding;
import com.lanbevan.user.databinding.UserActivitySearchUserBinding;
import com.lanbevan.user.databinding.UserActivityTransferBinding;
import com.lanbevan.user.databinding.UserPayActivitySetPasswordAgainBinding;
import com.lanbevan.user.databinding.UserPayActivitySetPasswordBinding;
import com.lanbevan.wind.databinding.AdapterAvatarSelectBinding;
import com.lanbevan.wind.databinding.LoginFragmentLoginByAccountBinding;
import com.lanbevan.wind.databinding.LoginFragmentLoginByPhoneBinding;
import com.lanbevan.wind.databinding.WindActivityForgetPasswordAnswerBinding;
import com.lanbevan.wind.databinding.WindActivityForgetPasswordBinding;
import com.lanbevan.wind.databinding.WindActivityForgetPasswordNewBinding;
import com.lanbevan.wind.databinding.WindActivityLoginBinding;
import com.lanbevan.wind.databinding.WindActivityRegisterAccountBinding;
import com.lanbevan.wind.databinding.WindActivityRegisterInviteBinding;
import com.lanbevan.wind.databinding.WindActivityRegisterPhoneBinding;
import com.lanbevan.wind.databinding.WindActivityRegisterPhoneCodeBinding;
import com.lanbevan.wind.databinding.WindActivityRegisterSelectAvatarBinding;
import com.lanbevan.wind.databinding.WindActivityRegisterUserInfoBinding;
import com.lanbevan.message.databinding.MessageActivityTransferInfoBinding;
import com.lanbevan.message.databinding.MessageActivityZipBinding;
import com.lanbevan.message.databinding.AdapterItemZipMessageBinding;
import com.lanbevan.user.databinding.UserActivityWalletBinding;
import com.lanbevan.home.databinding.HomeActivitySignInBinding;
import com.lanbevan.common.databinding.CommonActivityShareBinding;
import com.lanbevan.common.databinding.CommonActivityCommSettingBinding;

/**
 * The binding class of each bound layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Each call returns a fresh binding, never a cached one, so asking twice for the same view
     * yields two separate objects. The component is only forwarded: the common module's bindings
     * call super(root) and drop it. A null result means no binding is built for that layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Case labels must be constants and may not repeat, so if two modules' R classes ever gave
        // two listed layouts the same value, this switch would fail to compile. The order of the
        // cases does not change which one matches, so a new layout's case can go anywhere before
        // default.
        switch (layoutId) {
            // Every arm follows one pattern: the layout id maps to a class with a public
            // constructor taking a DataBindingComponent and a View, and the new object is returned
            // at once. Adding a layout therefore means one import and one case.
            case com.lanbevan.message.R.layout.message_activity_transfer_info:
                return new MessageActivityTransferInfoBinding(component, view);
            case com.lanbevan.message.R.layout.message_activity_zip:
                return new MessageActivityZipBinding(component, view);
            case com.lanbevan.message.R.layout.adapter_item_zip_message:
                return new AdapterItemZipMessageBinding(component, view);
            // Cases from different modules sit side by side here and further down; a switch
            // matches by value alone, so this mixing has no effect on the result.
            case com.lanbevan.user.R.layout.user_activity_wallet:
                return new UserActivityWalletBinding(component, view);
            case com.lanbevan.home.R.layout.home_activity_sign_in:
                return new HomeActivitySignInBinding(component, view);
            // Both common bindings built here ignore the component and keep only the root. Their
            // views are filled later, when setVariable receives the ShareVM or CommSettingVM id
            // from the common BR class.
            case com.lanbevan.common.R.layout.common_activity_share:
                return new CommonActivityShareBinding(component, view);
            case com.lanbevan.common.R.layout.common_activity_comm_setting:
                return new CommonActivityCommSettingBinding(component, view);
            // The wind_activity_*, login_fragment_* and adapter_avatar_select layouts each map to
            // a class of their own, so changing one of these classes affects only the layout named
            // in its case.
            case com.lanbevan.wind.R.layout.wind_activity_login:
                return new WindActivityLoginBinding(component, view);
            case com.lanbevan.wind.R.layout.login_fragment_login_by_account:
                return new LoginFragmentLoginByAccountBinding(component, view);
            case com.lanbevan.wind.R.layout.login_fragment_login_by_phone:
                return new LoginFragmentLoginByPhoneBinding(component, view);
            case com.lanbevan.wind.R.layout.wind_activity_register_account:
                return new WindActivityRegisterAccountBinding(component, view);
            case com.lanbevan.wind.R.layout.wind_activity_register_invite:
                return new WindActivityRegisterInviteBinding(component, view);
            case com.lanbevan.wind.R.layout.wind_activity_register_phone:
                return new WindActivityRegisterPhoneBinding(component, view);
            case com.lanbevan.wind.R.layout.wind_activity_register_phone_code:
                return new WindActivityRegisterPhoneCodeBinding(component, view);
            case com.lanbevan.wind.R.layout.wind_activity_register_user_info:
                return new WindActivityRegisterUserInfoBinding(component, view);
            case com.lanbevan.wind.R.layout.wind_activity_register_select_avatar:
                return new WindActivityRegisterSelectAvatarBinding(component, view);
            case com.lanbevan.wind.R.layout.adapter_avatar_select:
                return new AdapterAvatarSelectBinding(component, view);
            case com.lanbevan.wind.R.layout.wind_activity_forget_password:
                return new WindActivityForgetPasswordBinding(component, view);
            case com.lanbevan.wind.R.layout.wind_activity_forget_password_answer:
                return new WindActivityForgetPasswordAnswerBinding(component, view);
            case com.lanbevan.wind.R.layout.wind_activity_forget_password_new:
                return new WindActivityForgetPasswordNewBinding(component, view);
            // The home layouts also map one to one. kit_activity_webview is resolved through the
            // home R class and builds KitActivityWebviewBindingImpl, the only class in this switch
            // whose name ends in Impl.
            case com.lanbevan.home.R.layout.fragment_me:
                return new FragmentMeBinding(component, view);
            case com.lanbevan.home.R.layout.home_activity_waiver:
                return new HomeActivityWaiverBinding(component, view);
            case com.lanbevan.home.R.layout.kit_activity_webview:
                return new KitActivityWebviewBindingImpl(component, view);
            case com.lanbevan.home.R.layout.home_fragment_discover:
                return new HomeFragmentDiscoverBinding(component, view);
            case com.lanbevan.home.R.layout.adapter_item_discover:
                return new AdapterItemDiscoverBinding(component, view);
            case com.lanbevan.home.R.layout.home_fragment_custom_web:
                return new HomeFragmentCustomWebBinding(component, view);
            // From here down to adapter_friend_choose_item, every layout comes from the user R
            // class and has its own binding. The two pay-password layouts, set_password and
            // set_password_again, are two separate classes, not one class with two layouts.
            case com.lanbevan.user.R.layout.activity_mine_profile:
                return new ActivityMineProfileBinding(component, view);
            case com.lanbevan.user.R.layout.user_pay_activity_set_password:
                return new UserPayActivitySetPasswordBinding(component, view);
            case com.lanbevan.user.R.layout.user_pay_activity_set_password_again:
                return new UserPayActivitySetPasswordAgainBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_change_sign:
                return new UserActivityChangeSignBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_report:
                return new UserActivityReportBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_safety_password:
                return new UserActivitySafetyPasswordBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_safety_pay_password:
                return new UserActivitySafetyPayPasswordBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_safety_old:
                return new UserActivitySafetyOldBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_safety_question:
                return new UserActivitySafetyQuestionBinding(component, view);
            // fragment_friends and its adapter_item_* row layouts get different classes, so a
            // change to a row layout belongs in that row's binding, not in the fragment's.
            case com.lanbevan.user.R.layout.fragment_friends:
                return new FragmentFriendsBinding(component, view);
            case com.lanbevan.user.R.layout.adapter_item_contacts:
                return new AdapterItemContactsBinding(component, view);
            case com.lanbevan.user.R.layout.adapter_item_contacts_num:
                return new AdapterItemContactsNumBinding(component, view);
            case com.lanbevan.user.R.layout.activity_new_friend:
                return new ActivityNewFriendBinding(component, view);
            case com.lanbevan.user.R.layout.adapter_item_new_friend:
                return new AdapterItemNewFriendBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_search_user:
                return new UserActivitySearchUserBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_search_friend:
                return new UserActivitySearchFriendBinding(component, view);
            case com.lanbevan.user.R.layout.adapter_item_search_friend:
                return new AdapterItemSearchFriendBinding(component, view);
            // The friend-group layouts come in screen and row pairs, such as
            // user_activity_friend_group with adapter_friend_groups_item, and each half has its
            // own class.
            case com.lanbevan.user.R.layout.user_activity_friend_group:
                return new UserActivityFriendGroupBinding(component, view);
            case com.lanbevan.user.R.layout.adapter_friend_groups_item:
                return new AdapterFriendGroupsItemBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_blank_user:
                return new UserActivityBlankUserBinding(component, view);
            case com.lanbevan.user.R.layout.adapter_user_item_blank_user:
                return new AdapterUserItemBlankUserBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_profile:
                return new UserActivityProfileBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_friend_request:
                return new UserActivityFriendRequestBinding(component, view);
            case com.lanbevan.user.R.layout.activity_friend_verify:
                return new ActivityFriendVerifyBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_friend_group_set:
                return new UserActivityFriendGroupSetBinding(component, view);
            case com.lanbevan.user.R.layout.adapter_friend_group_set_item:
                return new AdapterFriendGroupSetItemBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_friend_group_friends:
                return new UserActivityFriendGroupFriendsBinding(component, view);
            case com.lanbevan.user.R.layout.adapter_friend_group_friends_item:
                return new AdapterFriendGroupFriendsItemBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_alias_change:
                return new UserActivityAliasChangeBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_profile_setting:
                return new UserActivityProfileSettingBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_qr_code:
                return new UserActivityQrCodeBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_friend_choose:
                return new UserActivityFriendChooseBinding(component, view);
            case com.lanbevan.user.R.layout.adapter_friend_choose_item:
                return new AdapterFriendChooseItemBinding(component, view);
            // Each of these message layouts, screens and adapter_item_* rows alike, maps to a
            // distinct class.
            case com.lanbevan.message.R.layout.message_user_activity:
                return new MessageUserActivityBinding(component, view);
            case com.lanbevan.message.R.layout.adapter_item_message_user:
                return new AdapterItemMessageUserBinding(component, view);
            case com.lanbevan.message.R.layout.adapter_item_message_group:
                return new AdapterItemMessageGroupBinding(component, view);
            case com.lanbevan.message.R.layout.message_mass_send_activity:
                return new MessageMassSendActivityBinding(component, view);
            case com.lanbevan.message.R.layout.adapter_item_message_mass:
                return new AdapterItemMessageMassBinding(component, view);
            case com.lanbevan.message.R.layout.message_activity_forward:
                return new MessageActivityForwardBinding(component, view);
            // CommonActivitySearchBinding serves one layout but three view models, chosen in its
            // setVariable by the SearchVM, SearchMoreVM or SearchHistoryMessageVM id.
            case com.lanbevan.common.R.layout.common_activity_search:
                return new CommonActivitySearchBinding(component, view);
            // Both search row layouts fall through to CommonAdapterItemSearchBinding. It looks up
            // user_row_avatar and user_row_name in whichever view it gets, so both layouts are
            // expected to hold views with those ids.
            case com.lanbevan.common.R.layout.common_adapter_item_search:
            case com.lanbevan.common.R.layout.common_adapter_item_search_message_history:
                return new CommonAdapterItemSearchBinding(component, view);
            // The friend and group forward rows share AdapterForwardMessageBinding, so a change to
            // that class reaches both layouts at once.
            case com.lanbevan.message.R.layout.adapter_forward_friend_message:
            case com.lanbevan.message.R.layout.adapter_forward_group_message:
                return new AdapterForwardMessageBinding(component, view);
            // adapter_item_custom_emotion_item, adapter_item_message_extra, fragment_chat_room and
            // adapter_item_chat_room each map one to one.
            case com.lanbevan.message.R.layout.adapter_item_custom_emotion_item:
                return new AdapterItemCustomEmotionItemBinding(component, view);
            case com.lanbevan.message.R.layout.adapter_item_message_extra:
                return new AdapterItemMessageExtraBinding(component, view);
            case com.lanbevan.message.R.layout.fragment_chat_room:
                return new FragmentChatRoomBinding(component, view);
            case com.lanbevan.message.R.layout.adapter_item_chat_room:
                return new AdapterItemChatRoomBinding(component, view);
            // The moment screens and the post and comment rows are matched by layout id. The main
            // moment row has no case here and is handled in default by its root view's id.
            case com.lanbevan.moment.R.layout.moment_activity_main:
                return new MomentActivityMainBinding(component, view);
            case com.lanbevan.moment.R.layout.moment_activity_info:
                return new MomentActivityInfoBinding(component, view);
            case com.lanbevan.moment.R.layout.moment_activity_post:
                return new MomentActivityPostBinding(component, view);
            case com.lanbevan.moment.R.layout.kit_moment_post_item:
                return new KitMomentPostItemBinding(component, view);
            case com.lanbevan.moment.R.layout.kit_moment_info_comment_item:
                return new KitMomentInfoCommentItemBinding(component, view);
            // The fourteen kit_activity_group_* screen layouts each have their own binding class.
            case com.lanbevan.group.R.layout.kit_activity_group_ait_member:
                return new KitActivityGroupAitMemberBinding(component, view);
            case com.lanbevan.group.R.layout.kit_activity_group_announcement:
                return new KitActivityGroupAnnouncementBinding(component, view);
            case com.lanbevan.group.R.layout.kit_activity_group_change_name:
                return new KitActivityGroupChangeNameBinding(component, view);
            case com.lanbevan.group.R.layout.kit_activity_group_create:
                return new KitActivityGroupCreateBinding(component, view);
            case com.lanbevan.group.R.layout.kit_activity_group_invite_friend:
                return new KitActivityGroupInviteFriendBinding(component, view);
            case com.lanbevan.group.R.layout.kit_activity_group_kick_member:
                return new KitActivityGroupKickMemberBinding(component, view);
            case com.lanbevan.group.R.layout.kit_activity_group_manager:
                return new KitActivityGroupManagerBinding(component, view);
            case com.lanbevan.group.R.layout.kit_activity_group_member_banned:
                return new KitActivityGroupMemberBannedBinding(component, view);
            case com.lanbevan.group.R.layout.kit_activity_group_member_request:
                return new KitActivityGroupMemberRequestBinding(component, view);
            case com.lanbevan.group.R.layout.kit_activity_group_members_list:
                return new KitActivityGroupMembersListBinding(component, view);
            case com.lanbevan.group.R.layout.kit_activity_group_profile:
                return new KitActivityGroupProfileBinding(component, view);
            case com.lanbevan.group.R.layout.kit_activity_group_qr_code:
                return new KitActivityGroupQrCodeBinding(component, view);
            case com.lanbevan.group.R.layout.kit_activity_group_request_join:
                return new KitActivityGroupRequestJoinBinding(component, view);
            case com.lanbevan.group.R.layout.kit_activity_group_translate_owner:
                return new KitActivityGroupTranslateOwnerBinding(component, view);
            // The seven kit_adapter_item_group_* row layouts likewise map one to one; none of them
            // falls through to another.
            case com.lanbevan.group.R.layout.kit_adapter_item_group_invite_friend:
                return new KitAdapterItemGroupInviteFriendBinding(component, view);
            case com.lanbevan.group.R.layout.kit_adapter_item_group_kick_member:
                return new KitAdapterItemGroupKickMemberBinding(component, view);
            case com.lanbevan.group.R.layout.kit_adapter_item_group_member_ait:
                return new KitAdapterItemGroupMemberAitBinding(component, view);
            case com.lanbevan.group.R.layout.kit_adapter_item_group_member_banned:
                return new KitAdapterItemGroupMemberBannedBinding(component, view);
            case com.lanbevan.group.R.layout.kit_adapter_item_group_member:
                return new KitAdapterItemGroupMemberBinding(component, view);
            case com.lanbevan.group.R.layout.kit_adapter_item_group_member_request:
                return new KitAdapterItemGroupMemberRequestBinding(component, view);
            case com.lanbevan.group.R.layout.kit_adapter_item_group_profile_member:
                return new KitAdapterItemGroupProfileMemberBinding(component, view);
            // The red-pack and transfer screens from the user R class, then the group red-pack
            // screen from the message R class, each get their own class.
            case com.lanbevan.user.R.layout.user_activity_red_pack:
                return new UserActivityRedPackBinding(component, view);
            case com.lanbevan.user.R.layout.user_activity_transfer:
                return new UserActivityTransferBinding(component, view);
            case com.lanbevan.message.R.layout.message_activity_group_red_pack:
                return new MessageActivityGroupRedPackBinding(component, view);
            // Three labels lead to one class: the head, info and detail rows of a group red pack
            // are all bound by AdapterItemGroupRedPackHeadBinding. That class therefore has to
            // work with whichever of the three views it receives.
            case com.lanbevan.message.R.layout.adapter_item_group_red_pack_head:
            case com.lanbevan.message.R.layout.adapter_item_group_red_pack_info:
            case com.lanbevan.message.R.layout.adapter_item_group_red_pack_detail:
                return new AdapterItemGroupRedPackHeadBinding(component, view);
            // The file and map screens map one to one.
            case com.lanbevan.message.R.layout.message_activity_file:
                return new MessageActivityFileBinding(component, view);
            case com.lanbevan.message.R.layout.message_activity_map:
                return new MessageActivityMapBinding(component, view);
            // The plain and search point-of-interest rows share AdapterItemMessageMapPoiBinding.
            case com.lanbevan.message.R.layout.adapter_item_message_map_poi:
            case com.lanbevan.message.R.layout.adapter_item_message_map_poi_search:
                return new AdapterItemMessageMapPoiBinding(component, view);
            // The mobile-contact screen and its card row each get a class of their own.
            case com.lanbevan.message.R.layout.message_activity_mobile_contact:
                return new MessageActivityMobileContactBinding(component, view);
            case com.lanbevan.message.R.layout.adapter_message_mobile_contact_card_item:
                return new AdapterMessageMobileContactCardItemBinding(component, view);
            // CommonActivityMapGuideBinding extends UserBinding, while the other common bindings
            // extend KitBinding.
            case com.lanbevan.common.R.layout.common_activity_map_guide:
                return new CommonActivityMapGuideBinding(component, view);
            // Any layoutId without a case lands here, and the choice then rests on the root view's
            // id alone. A root whose id equals the moment R class's kit_moment_main_item gets a
            // KitMomentMainItemBinding, whatever layoutId was passed; any other root returns null.
            // A listed layout never reaches this test, even if its root carries that id, because
            // its own case matches first.
            default:
                // The moment rows' layouts are one file under several names (values/moment.xml), told by its root's id.
                return view.getId() == com.lanbevan.moment.R.id.kit_moment_main_item ? new KitMomentMainItemBinding(component, view) : null;
        }
    }
}
