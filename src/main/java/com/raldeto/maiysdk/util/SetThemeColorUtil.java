/*
 * Maps one app-wide integer flag, read from DataUtil.getAgentFlag on every call, to a matching set
 * of colours, backgrounds, icons and layouts, and either returns them or applies them to the view
 * the caller passes in. Most public methods switch on flags 0 to 5, and any other value falls to
 * the same resource as flag 0, so a new flag value must be added to every switch or it quietly
 * gets the flag-0 look. Resources are found by name through ResourceUtil, while two colour getters
 * return literal values instead. Two methods read a stored colour string from
 * DataUtil.getThemeColor rather than the flag. No field is kept, so nothing is cached between
 * calls.
 */
package com.raldeto.maiysdk.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldeto.maiysdk.net.DataUtil;

/**
 * Description: 设置主题颜色相关
 */
public class SetThemeColorUtil {

    /**
     * 取主题颜色
     */
    public static int getThemeColor(Context mContext) {
        // Every branch below, default included, assigns themeColor, which is why it can be
        // declared without an initial value; a new case that forgets to assign would not build.
        int themeColor;
        // The flag is read fresh on each call and never stored here, so a flag changed through
        // DataUtil shows up the next time any method in this class runs.
        int resFlag = DataUtil.getAgentFlag(mContext);
        // Flags 0 to 5 each name their own colour resource; any other value, such as -1 or 6,
        // takes the default branch and gets flag 0's resource name.
        switch (resFlag) {
            case 0:
                themeColor = ResourceUtil.getColorId(mContext, "ml_main_color_milu");
                break;
            case 1:
                themeColor = ResourceUtil.getColorId(mContext, "ml_main_color_52wan");
                break;
            case 2:
                themeColor = ResourceUtil.getColorId(mContext, "ml_main_color_heigu");
                break;
            case 3:
                themeColor = ResourceUtil.getColorId(mContext, "ml_main_color_huizhua");
                break;
            case 4: //005
                themeColor = ResourceUtil.getColorId(mContext, "ml_main_color_005");
                break;
            case 5: //001
                themeColor = ResourceUtil.getColorId(mContext, "ml_main_color_001");
                break;
            // The default repeats flag 0's name, so an unknown flag looks like flag 0 rather than
            // failing.
            default:
                themeColor = ResourceUtil.getColorId(mContext, "ml_main_color_milu");
                break;
        }
        // Unlike getThemeColor16, this int is whatever ResourceUtil.getColorId gives for the name,
        // not an ARGB literal; check what getColorId returns before passing it to a setter that
        // expects a colour value.
        return themeColor;
    }

    /**
     * 取主题颜色 int
     */
    public static int getThemeColor16(Context mContext) {
        // The literals below are full ARGB ints whose top byte is ff, so they are opaque and can
        // go straight to setTextColor or setBackgroundColor.
        int themeColor;
        int resFlag = DataUtil.getAgentFlag(mContext);
        // Each literal matches the string getThemeColorStr returns for the same flag. For flag 1
        // this gives 0xff54c5cd while getThemeColorStr gives "#54C5CD", and
        // Color.parseColor("#54C5CD") yields 0xff54c5cd again, because a six-digit string is read
        // as opaque. Editing one table without the other makes the two disagree.
        switch (resFlag) {
            case 0:
                themeColor = 0xffffc000;
                break;
            case 1:
                themeColor = 0xff54c5cd;
                break;
            case 2:
                themeColor = 0xff00cdc6;
                break;
            case 3:
                themeColor = 0xffeb424c;
                break;
            case 4: //005
                themeColor = 0xff0096fb;
                break;
            case 5: //001
                themeColor = 0xffe73b25;
                break;
            // An unknown flag gets 0xffffc000, the same value as flag 0.
            default:
                themeColor = 0xffffc000;
                break;
        }
        return themeColor;
    }

    /**
     * 设置主题颜色
     */
    public static void setTextThemeColor(Context mContext, TextView tv) {
        // The colour comes from the string DataUtil.getThemeColor returns, not from the flag
        // tables in this class, so the text colour set here can differ from getThemeColorStr for
        // the same flag.
        String colorStr = DataUtil.getThemeColor(mContext);
        // tv is only touched inside this check, so a null tv passes without error while the stored
        // string is empty and fails only once a colour has been stored.
        if (!StringUtil.isEmpty(colorStr)) {
            // Color.parseColor keeps an alpha byte when one is given: "#80E73B25" gives
            // half-transparent text, while "#E73B25" gives opaque text. A non-empty string
            // parseColor cannot read makes this method throw instead of leaving the text colour
            // alone.
            tv.setTextColor(Color.parseColor(colorStr));
        }
    }

    /**
     * 取主题颜色 String
     */
    public static String getThemeColorStr(Context mContext) {
        // Every branch, default included, assigns themeColor; the value is always one of six
        // non-null literals.
        String themeColor;
        int resFlag = DataUtil.getAgentFlag(mContext);
        // Six-digit "#RRGGBB" strings with no alpha byte; each spells the same colour as
        // getThemeColor16's literal for that flag with its leading ff dropped, so the two tables
        // have to be edited together.
        switch (resFlag) {
            case 0:
                themeColor = "#FFC000";
                break;
            case 1:
                themeColor = "#54C5CD";
                break;
            case 2:
                themeColor = "#00CDC6";
                break;
            case 3:
                themeColor = "#EB424C";
                break;
            case 4: //005
                themeColor = "#0096FB";
                break;
            case 5: //001
                themeColor = "#E73B25";
                break;
            // Unknown flags return "#FFC000", flag 0's string.
            default:
                themeColor = "#FFC000";
                break;
        }
        return themeColor;
    }

    /**
     * 设置背景颜色
     */
    public static void setBackgroundThemeColor(Context mContext, View view) {
        String colorStr = DataUtil.getThemeColor(mContext);
        // As in setTextThemeColor, an empty stored colour leaves the view with the background it
        // already has. A non-empty string must be in a form Color.parseColor accepts, such as
        // "#RRGGBB" or "#AARRGGBB"; an unreadable one still throws IllegalArgumentException.
        if (!StringUtil.isEmpty(colorStr)) {
            // View.setBackgroundColor replaces a drawable background with a plain colour, so a
            // rounded shape set earlier by setCircle or its siblings is lost if this runs after
            // them, and this colour is lost if they run after it.
            view.setBackgroundColor(Color.parseColor(colorStr));
        }
    }

    /**
     * 设置背景透明颜色
     */
    public static void setBackgroundTransparentColor(View view) {
        // Fully transparent: the alpha byte is 00.
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Gives the view one of six rounded-corner backgrounds chosen by flag, each named with the
     * "bg_redius_" prefix and the flag's suffix. setBackground replaces whatever background the
     * view had, including a colour from setBackgroundThemeColor.
     */
    public static void setCircle(Context mContext, View view) {
        // The drawable id comes from ResourceUtil.getDrawableId by name; the names are plain
        // strings, so a typo or missing resource is not caught at build time and only shows when
        // that branch runs.
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_milu")));
                break;
            case 1:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_52wan")));
                break;
            case 2:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_heigu")));
                break;
            case 3:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_huizhua")));
                break;
            case 4: //005
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_005")));
                break;
            case 5: //001
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_001")));
                break;
            // Unknown flags get flag 0's background.
            default:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_milu")));
                break;
        }
    }

    /**
     * Same flag-to-name scheme as setCircle, with "6dp_" placed after the common prefix; this
     * family needs its own resource for each of the six flags, separate from setCircle's.
     */
    public static void setCircle6(Context mContext, View view) {
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_6dp_milu")));
                break;
            case 1:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_6dp_52wan")));
                break;
            case 2:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_6dp_heigu")));
                break;
            case 3:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_6dp_huizhua")));
                break;
            case 4: //005
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_6dp_005")));
                break;
            case 5: //001
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_6dp_001")));
                break;
            default:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_6dp_milu")));
                break;
        }
    }

    /**
     * Hollow variant of setCircle, named with "hollow_" after the prefix; like its siblings it
     * replaces the view's whole background.
     */
    public static void setHollowCircle(Context mContext, View view) {
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                // The drawable is looked up before setBackground is called, so if the lookup
                // yields an id that does not exist, Resources.getDrawable throws
                // Resources.NotFoundException and the view keeps its previous background.
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_hollow_milu")));
                break;
            case 1:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_hollow_52wan")));
                break;
            case 2:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_hollow_heigu")));
                break;
            case 3:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_hollow_huizhua")));
                break;
            case 4: //005
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_hollow_005")));
                break;
            case 5: //001
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_hollow_001")));
                break;
            default:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_hollow_milu")));
                break;
        }
    }

    /**
     * Variant named with "top10_" after the prefix; the branches follow the same flag order as
     * setCircle.
     */
    public static void setCircleTop10(Context mContext, View view) {
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_top10_milu")));
                break;
            case 1:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_top10_52wan")));
                break;
            case 2:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_top10_heigu")));
                break;
            case 3:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_top10_huizhua")));
                break;
            case 4: //005
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_top10_005")));
                break;
            case 5: //001
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_top10_001")));
                break;
            // The default branch has no break, which is harmless because it is the last label and
            // control simply leaves the switch.
            default:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_top10_milu")));
        }
    }

    /**
     * 取自定义图标
     */
    public static void setGiftGameSignIcon(Context mContext, ImageView icon) {
        // Icons from here on are looked up with ResourceUtil.getMipapId rather than getDrawableId,
        // so each name must exist under whatever resource type getMipapId searches; moving an
        // image between the two lookups means changing the call as well.
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_game_sign_00_milu"));
                break;
            case 1:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_game_sign_00_52wan"));
                break;
            case 2:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_game_sign_00_heigu"));
                break;
            case 3:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_game_sign_00_huizhua"));
                break;
            case 4: //005
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_game_sign_00_005"));
                break;
            case 5: //001
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_game_sign_00_001"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_game_sign_00_milu"));
                break;
        }
    }

    /**
     * 取自定义图标
     */
    public static void setChatIcon(Context mContext, ImageView icon) {
        // This method names its images differently from its siblings: flag 0 uses the name with no
        // suffix and the other flags use short suffixes, so the default branch also lands on the
        // unsuffixed name.
        int agentFlag = DataUtil.getAgentFlag(mContext);
        switch (agentFlag) {
            case 0:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_chat_draggable"));
                break;
            case 1:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_chat_draggable_52"));
                break;
            case 2:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_chat_draggable_hg"));
                break;
            case 3:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_chat_draggable_hz"));
                break;
            case 4: //005
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_chat_draggable_05"));
                break;
            case 5: //001
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_chat_draggable_01"));
                break;
            // Unknown flags show the unsuffixed image, the same one flag 0 gets.
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_chat_draggable"));
                break;
        }
    }

    /**
     * 取自定义图标
     */
    public static void setLoginServiceIcon(Context mContext, ImageView icon) {
        // Same selection as setGiftGameSignIcon, over the "ml_ic_login_service_" names;
        // setImageResource replaces whatever image the ImageView held.
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_login_service_milu"));
                break;
            case 1:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_login_service_52wan"));
                break;
            case 2:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_login_service_heigu"));
                break;
            case 3:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_login_service_huizhua"));
                break;
            case 4: //005
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_login_service_005"));
                break;
            case 5: //001
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_login_service_001"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_login_service_milu"));
                break;
        }
    }

    /**
     * 取自定义图标
     */
    public static void setWarnIcon(Context mContext, ImageView icon) {
        // Flag picks one of six "ml_ic_warn_" images, with flag 0's image for any other value.
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_warn_milu"));
                break;
            case 1:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_warn_52wan"));
                break;
            case 2:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_warn_heigu"));
                break;
            case 3:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_warn_huizhua"));
                break;
            case 4: //005
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_warn_005"));
                break;
            case 5: //001
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_warn_001"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_warn_milu"));
                break;
        }
    }

    /**
     * 取自定义图标
     */
    public static void setSwitchIcon(Context mContext, ImageView icon) {
        // Flag picks one of six "ml_ic_switch_" images; these are separate from the left and right
        // images setActivitySwitch uses, which carry "left_" or "right_" in their names.
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_milu"));
                break;
            case 1:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_52wan"));
                break;
            case 2:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_heigu"));
                break;
            case 3:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_huizhua"));
                break;
            case 4: //005
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_005"));
                break;
            case 5: //001
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_001"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_milu"));
                break;
        }
    }

    /**
     * 取自定义图标
     */
    public static void setEditIcon(Context mContext, ImageView icon) {
        // Flag picks one of six "ml_ic_edit_" images, falling back to flag 0's for any other
        // value.
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_edit_milu"));
                break;
            case 1:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_edit_52wan"));
                break;
            case 2:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_edit_heigu"));
                break;
            case 3:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_edit_huizhua"));
                break;
            case 4: //005
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_edit_005"));
                break;
            case 5: //001
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_edit_001"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_edit_milu"));
                break;
        }
    }

    /**
     * 取自定义图标
     */
    public static void setRightIcon(Context mContext, ImageView icon) {
        // Flag picks one of six "ml_ic_right_" images, falling back to flag 0's for any other
        // value.
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_right_milu"));
                break;
            case 1:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_right_52wan"));
                break;
            case 2:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_right_heigu"));
                break;
            case 3:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_right_huizhua"));
                break;
            case 4: //005
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_right_005"));
                break;
            case 5: //001
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_right_001"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_right_milu"));
                break;
        }
    }

    /**
     * 取自定义图标
     */
    public static void setActivitySwitch(Context mContext, ImageView icon, boolean isLeft) {
        // Two inputs pick the image: the flag picks the variant and isLeft picks the left or right
        // name within it, giving twelve distinct names, with the default branch reusing flag 0's
        // pair. For flag 5 and isLeft false the image is "ml_ic_switch_right_001".
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                // isLeft false always gets the right-hand name; there is no third state to handle.
                if (isLeft) {
                    icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_left_milu"));
                } else {
                    icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_right_milu"));
                }
                break;
            case 1:
                if (isLeft) {
                    icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_left_52wan"));
                } else {
                    icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_right_52wan"));
                }
                break;
            case 2:
                if (isLeft) {
                    icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_left_heigu"));
                } else {
                    icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_right_heigu"));
                }
                break;
            case 3:
                if (isLeft) {
                    icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_left_huizhua"));
                } else {
                    icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_right_huizhua"));
                }
                break;
            case 4: //005
                if (isLeft) {
                    icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_left_005"));
                } else {
                    icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_right_005"));
                }
                break;
            case 5: //001
                if (isLeft) {
                    icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_left_001"));
                } else {
                    icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_right_001"));
                }
                break;
            // An unknown flag still honours isLeft, choosing between flag 0's left and right
            // images.
            default:
                if (isLeft) {
                    icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_left_milu"));
                } else {
                    icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_switch_right_milu"));
                }
                break;
        }
    }


    /**
     * 根据状态取图标
     */
    public static void setCheckBoxIcon(Context mContext, ImageView icon, boolean isSelect) {
        // An unchecked box shows one shared image whatever the flag, and the early return means
        // the flag is not even read; only the checked image follows the flag.
        if (!isSelect) {
            icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_checkbox_default"));
            return;
        }
        // Reached only when isSelect is true; unknown flags get flag 0's checked image.
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_checkbox_milu"));
                break;
            case 1:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_checkbox_52wan"));
                break;
            case 2:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_checkbox_heigu"));
                break;
            case 3:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_checkbox_huizhua"));
                break;
            case 4: //005
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_checkbox_005"));
                break;
            case 5: //001
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_checkbox_001"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_checkbox_milu"));
                break;
        }
    }

    /**
     * 取刷新图标
     */
    public static Drawable getRefreshIcon(Context mContext) {
        // Returns the Drawable instead of setting it, so the caller decides where it is placed.
        // Every branch, default included, assigns refreshDrawable before it is returned.
        Drawable refreshDrawable;
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                // The id comes from getMipapId, and Resources.getDrawable then loads it; if the id
                // does not exist this throws Resources.NotFoundException out of the method.
                refreshDrawable = mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "ml_ic_register_refresh_milu"));
                break;
            case 1:
                refreshDrawable = mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "ml_ic_register_refresh_52wan"));
                break;

            case 2:
                refreshDrawable = mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "ml_ic_register_refresh_heigu"));
                break;
            case 3:
                refreshDrawable = mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "ml_ic_register_refresh_huizhua"));
                break;
            case 4: //005
                refreshDrawable = mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "ml_ic_register_refresh_005"));
                break;
            case 5: //001
                refreshDrawable = mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "ml_ic_register_refresh_001"));
                break;
            default:
                refreshDrawable = mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "ml_ic_register_refresh_milu"));
                break;
        }
        // The returned value is one of seven named images, the default reusing flag 0's name.
        return refreshDrawable;
    }

    /**
     * Same selection as getRefreshIcon but through getDrawableId with the "ml_loading_" names; it
     * returns a single Drawable, whereas setLoading inflates a whole layout.
     */
    public static Drawable getLoadingDrawable(Context mContext) {
        Drawable loadingDrawable;
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                loadingDrawable = mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "ml_loading_milu"));
                break;
            case 1:
                loadingDrawable = mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "ml_loading_52wan"));
                break;
            case 2:
                loadingDrawable = mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "ml_loading_heigu"));
                break;
            case 3:
                loadingDrawable = mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "ml_loading_huizhua"));
                break;
            case 4: //005
                loadingDrawable = mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "ml_loading_005"));
                break;
            case 5: //001
                loadingDrawable = mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "ml_loading_001"));
                break;
            default:
                loadingDrawable = mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "ml_loading_milu"));
                break;
        }
        return loadingDrawable;
    }

    /**
     * loading
     */
    public static View setLoading(Context mContext) {
        // Each call inflates a fresh view tree from the flag's layout; nothing is reused between
        // calls, so a caller that shows the view more than once should keep the returned instance.
        View view;
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                // Inflating with a null root returns the layout's top view unattached, and that
                // element's layout_ attributes are not turned into LayoutParams, so the caller
                // must attach the view and give it its size.
                view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "ml_dialog_loading_milu"), null);
                break;
            case 1:
                view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "ml_dialog_loading_52wan"), null);
                break;
            case 2:
                view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "ml_dialog_loading_heigu"), null);
                break;
            case 3:
                view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "ml_dialog_loading_huizhua"), null);
                break;
            case 4: //005
                view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "ml_dialog_loading_005"), null);
                break;
            case 5: //001
                view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "ml_dialog_loading_001"), null);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "ml_dialog_loading_milu"), null);
                break;
        }
        // Every branch assigns view, so the result is the inflated top view of one of six layouts,
        // flag 0's for unknown flags.
        return view;
    }

    /**
     * 设置背景
     */
    public static void setBackgroundWarn(Context mContext, View view) {
        // Names here put the flag's label before "_line_4dp" instead of after the prefix, so a
        // resource added for a new flag must follow this order to be found.
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                // Like the other background setters, this replaces the view's whole background, so
                // calling it after setBackgroundThemeColor discards that colour.
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_milu_line_4dp")));
                break;
            case 1:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_52wan_line_4dp")));
                break;
            case 2:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_heigu_line_4dp")));
                break;
            case 3:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_huizhua_line_4dp")));
                break;
            case 4: //005
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_005_line_4dp")));
                break;
            case 5: //001
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_001_line_4dp")));
                break;
            default:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_milu_line_4dp")));
                break;
        }
    }

    /**
     * Flag picks one of six "bg_redius_trumpet_" backgrounds, with flag 0's for any other value,
     * and replaces the view's current background.
     */
    public static void setBackgroundTrumpet(Context mContext, View view) {
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_trumpet_milu")));
                break;
            case 1:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_trumpet_52wan")));
                break;
            case 2:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_trumpet_heigu")));
                break;
            case 3:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_trumpet_huizhua")));
                break;
            case 4: //005
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_trumpet_005")));
                break;
            case 5: //001
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_trumpet_001")));
                break;
            default:
                view.setBackground(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "bg_redius_trumpet_milu")));
                break;
        }
    }

    /**
     * 底部
     */
    public static void setMainIcon(Context mContext, ImageView icon, int position, boolean isSelect) {
        // An unselected icon ignores the flag and comes from one shared default set; only a
        // selected icon is themed, by passing position to the helper for the current flag.
        if (!isSelect) {
            setMainIconDefault(mContext, icon, position);
        } else {
            // Each flag has its own helper with the same position table; unknown flags reuse flag
            // 0's helper. For flag 4, position 3 and isSelect true, control reaches setMainIcon005
            // and the image "ml_ic_nav_005_chat".
            int resFlag = DataUtil.getAgentFlag(mContext);
            switch (resFlag) {
                case 0:
                    setMainIconMilu(mContext, icon, position);
                    break;
                case 1:
                    setMainIcon52wan(mContext, icon, position);
                    break;
                case 2:
                    setMainIconHeigu(mContext, icon, position);
                    break;
                case 3:
                    setMainIconHuizhua(mContext, icon, position);
                    break;
                case 4: //005
                    setMainIcon005(mContext, icon, position);
                    break;
                case 5: //001
                    setMainIcon001(mContext, icon, position);
                    break;
                default:
                    setMainIconMilu(mContext, icon, position);
                    break;
            }
        }
    }

    /**
     * Positions 0 to 4 each have an image; any other position, negatives included, shows position
     * 0's image, so an added position needs a case here and in all six themed helpers or selecting
     * it swaps to a mismatched image.
     */
    private static void setMainIconDefault(Context mContext, ImageView icon, int position) {
        switch (position) {
            case 0:  //我的
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_default_mine"));
                break;
            case 1:  //平台
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_default_platform"));
                break;
            case 2: //福利
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_default_welfare"));
                break;
            case 3: //聊天
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_default_chat"));
                break;
            case 4: //活动
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_default_activity"));
                break;
            // Out-of-range positions fall back to the same image as position 0.
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_default_mine"));
                break;
        }
    }

    /**
     * Selected-state table for flag 0, and the one unknown flags also use; its positions must line
     * up with setMainIconDefault so that selecting an item changes only its styling, not which
     * image it is.
     */
    private static void setMainIconMilu(Context mContext, ImageView icon, int position) {
        switch (position) {
            case 0:  //我的
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_milu_mine"));
                break;
            case 1:  //平台
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_milu_platform"));
                break;
            case 2: //福利
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_milu_welfare"));
                break;
            case 3: //聊天
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_milu_chat"));
                break;
            case 4: //活动
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_milu_activity"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_milu_mine"));
                break;
        }
    }

    /**
     * Selected-state table for flag 1; same five positions and the same position-0 fallback as
     * setMainIconDefault.
     */
    private static void setMainIcon52wan(Context mContext, ImageView icon, int position) {
        switch (position) {
            case 0:  //我的
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_52wan_mine"));
                break;
            case 1:  //平台
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_52wan_platform"));
                break;
            case 2: //福利
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_52wan_welfare"));
                break;
            case 3: //聊天
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_52wan_chat"));
                break;
            case 4: //活动
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_52wan_activity"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_52wan_mine"));
                break;
        }
    }

    /**
     * Selected-state table for flag 2; position order must stay identical to the other helpers.
     */
    private static void setMainIconHeigu(Context mContext, ImageView icon, int position) {
        switch (position) {
            case 0:  //我的
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_heigu_mine"));
                break;
            case 1:  //平台
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_heigu_platform"));
                break;
            case 2: //福利
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_heigu_welfare"));
                break;
            case 3: //聊天
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_heigu_chat"));
                break;
            case 4: //活动
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_heigu_activity"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_heigu_mine"));
                break;
        }
    }

    /**
     * Selected-state table for flag 3; an out-of-range position shows this flag's position-0
     * image.
     */
    private static void setMainIconHuizhua(Context mContext, ImageView icon, int position) {
        switch (position) {
            case 0:  //我的
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_huizhua_mine"));
                break;
            case 1:  //平台
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_huizhua_platform"));
                break;
            case 2: //福利
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_huizhua_welfare"));
                break;
            case 3: //聊天
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_huizhua_chat"));
                break;
            case 4: //活动
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_huizhua_activity"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_huizhua_mine"));
                break;
        }
    }

    /**
     * Selected-state table for flag 4, with names built from "ml_ic_nav_005_" and the position's
     * label.
     */
    private static void setMainIcon005(Context mContext, ImageView icon, int position) {
        switch (position) {
            case 0:  //我的
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_005_mine"));
                break;
            case 1:  //平台
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_005_platform"));
                break;
            case 2: //福利
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_005_welfare"));
                break;
            case 3: //聊天
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_005_chat"));
                break;
            case 4: //活动
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_005_activity"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_005_mine"));
                break;
        }
    }

    /**
     * Selected-state table for flag 5; for position 7 it falls back to "ml_ic_nav_001_mine", the
     * position-0 image.
     */
    private static void setMainIcon001(Context mContext, ImageView icon, int position) {
        switch (position) {
            case 0:  //我的
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_001_mine"));
                break;
            case 1:  //平台
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_001_platform"));
                break;
            case 2: //福利
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_001_welfare"));
                break;
            case 3: //聊天
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_001_chat"));
                break;
            case 4: //活动
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_001_activity"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_nav_001_mine"));
                break;
        }
    }

    /**
     * 我的页面Item图标
     */
    public static void setMineIcon(Context mContext, ImageView icon, int position) {
        // Every row is themed whether or not it is selected; unlike setMainIcon there is no shared
        // default set. The flag picks the helper and position picks one of seven row images inside
        // it. For flag 5 and position 6 the image is "ml_ic_mine_001_account", and for position 9
        // it falls back to "ml_ic_mine_001_service".
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                setMineIconMilu(mContext, icon, position);
                break;
            case 1:
                setMineIcon52wan(mContext, icon, position);
                break;
            case 2:
                setMineIconHeigu(mContext, icon, position);
                break;
            case 3:
                setMineIconHuizhua(mContext, icon, position);
                break;
            case 4: //005
                setMineIcon005(mContext, icon, position);
                break;
            case 5: //001
                setMineIcon001(mContext, icon, position);
                break;
            default:
                setMineIconMilu(mContext, icon, position);
                break;
        }
    }

    /**
     * Row table for flag 0, also used for unknown flags; positions 0 to 6 each have an image, and
     * any other position shows position 0's.
     */
    private static void setMineIconMilu(Context mContext, ImageView icon, int position) {
        switch (position) {
            case 0:  //客户服务
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_milu_service"));
                break;
            case 1:  //小喇叭
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_milu_trumpet"));
                break;
            case 2: //折扣返利
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_milu_rebates"));
                break;
            case 3: //交易账单
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_milu_bill"));
                break;
            case 4: //消息中心
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_milu_message"));
                break;
            case 5: //游戏记录
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_milu_game"));
                break;
            case 6: //账号设置
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_milu_account"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_milu_service"));
                break;
        }
    }

    /**
     * Row table for flag 1; it must keep the same seven positions in the same order as the other
     * row helpers.
     */
    private static void setMineIcon52wan(Context mContext, ImageView icon, int position) {
        switch (position) {
            case 0:  //客户服务
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_52wan_service"));
                break;
            case 1:  //小喇叭
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_52wan_trumpet"));
                break;
            case 2: //折扣返利
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_52wan_rebates"));
                break;
            case 3: //交易账单
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_52wan_bill"));
                break;

            case 4: //消息中心
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_52wan_message"));
                break;
            case 5: //游戏记录
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_52wan_game"));
                break;
            case 6: //账号设置
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_52wan_account"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_52wan_service"));
                break;
        }
    }

    /**
     * Row table for flag 2; an out-of-range position shows this flag's position-0 image.
     */
    private static void setMineIconHeigu(Context mContext, ImageView icon, int position) {
        switch (position) {
            case 0:  //客户服务
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_heigu_service"));
                break;
            case 1:  //小喇叭
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_heigu_trumpet"));
                break;
            case 2: //折扣返利
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_heigu_rebates"));
                break;
            case 3: //交易账单
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_heigu_bill"));
                break;
            case 4: //消息中心
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_heigu_message"));
                break;
            case 5: //游戏记录
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_heigu_game"));
                break;
            case 6: //账号设置
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_heigu_account"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_heigu_service"));
                break;
        }
    }

    /**
     * Row table for flag 3, with names built from "ml_ic_mine_huizhua_" and the row's label.
     */
    private static void setMineIconHuizhua(Context mContext, ImageView icon, int position) {
        switch (position) {
            case 0:  //客户服务
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_huizhua_service"));
                break;
            case 1:  //小喇叭
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_huizhua_trumpet"));
                break;
            case 2: //折扣返利
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_huizhua_rebates"));
                break;
            case 3: //交易账单
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_huizhua_bill"));
                break;
            case 4: //消息中心
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_huizhua_message"));
                break;
            case 5: //游戏记录
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_huizhua_game"));
                break;
            case 6: //账号设置
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_huizhua_account"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_huizhua_service"));
                break;
        }
    }

    /**
     * Row table for flag 4; a position added to one row helper has to be added to all six, or that
     * row shows the position-0 image under the flags that lack it.
     */
    private static void setMineIcon005(Context mContext, ImageView icon, int position) {
        switch (position) {
            case 0:  //客户服务
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_005_service"));
                break;
            case 1:  //小喇叭
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_005_trumpet"));
                break;
            case 2: //折扣返利
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_005_rebates"));
                break;

            case 3: //交易账单
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_005_bill"));
                break;
            case 4: //消息中心
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_005_message"));
                break;
            case 5: //游戏记录
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_005_game"));
                break;
            case 6: //账号设置
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_005_account"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_005_service"));
                break;
        }
    }

    /**
     * Row table for flag 5, with names built from "ml_ic_mine_001_" and the row's label.
     */
    private static void setMineIcon001(Context mContext, ImageView icon, int position) {
        switch (position) {
            case 0:  //客户服务
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_001_service"));
                break;
            case 1:  //小喇叭
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_001_trumpet"));
                break;
            case 2: //折扣返利
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_001_rebates"));
                break;
            case 3: //交易账单
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_001_bill"));
                break;
            case 4: //消息中心
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_001_message"));
                break;
            case 5: //游戏记录
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_001_game"));
                break;
            case 6: //账号设置
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_001_account"));
                break;
            default:
                icon.setImageResource(ResourceUtil.getMipapId(mContext, "ml_ic_mine_001_service"));
                break;
        }
    }

    /**
     * Replaces the drawable the ProgressBar uses to draw its progress, not the view's background,
     * so it does not conflict with the background setters above.
     */
    public static void setProgressBarBg(Context mContext, ProgressBar view) {
        int resFlag = DataUtil.getAgentFlag(mContext);
        switch (resFlag) {
            case 0:
                // The drawable is loaded before setProgressDrawable is called, so a failed lookup
                // throws and leaves the bar's previous progress drawable in place.
                view.setProgressDrawable(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "down_progressa_milu")));
                break;
            case 1:
                view.setProgressDrawable(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "down_progressa_52wan")));
                break;
            case 2:
                view.setProgressDrawable(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "down_progressa_heigu")));
                break;
            case 3:
                view.setProgressDrawable(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "down_progressa_huizhua")));
                break;
            // Flags 4 and 5 look up names that contain flag 2's label before their numeric suffix,
            // unlike every other method here; these exact strings are what must exist among the
            // drawables.
            case 4: //005
                view.setProgressDrawable(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "down_progressa_heigu_005")));
                break;
            case 5: //001
                view.setProgressDrawable(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "down_progressa_heigu_001")));
                break;
            default:
                view.setProgressDrawable(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "down_progressa_milu")));
                break;
        }
    }

}
