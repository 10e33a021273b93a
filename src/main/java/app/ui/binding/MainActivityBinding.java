/*
 * Holds references to the views of the main_activity layout and checks that the layout contains
 * all of them. bind looks up twelve child views by ID in a fixed order and stops at the first
 * missing one. In that case it throws a NullPointerException that names the missing resource; it
 * builds the object only when every view is found. The constructor keeps the root and four of the
 * children as fields and drops the rest, so the other lookups serve only as presence checks. Both
 * inflate variants funnel into bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvemex.autobots.base.view.SansProBlackTextView;
import com.velvemex.dailyintegration.R;

public final class MainActivityBinding {
    public final ConstraintLayout gameCenterLayout;
    public final ConstraintLayout rootView;
    public final SansProBlackTextView playButton;
    public final ImageView shareImage;
    public final ImageView settingImage;

    /**
     * Accepts every looked-up view in bind's order, but only homeGameCenterLayout, homeGamePlay,
     * homeGameShareImg and homeSetting are stored beside rootView.
     */
    public MainActivityBinding(ConstraintLayout rootView, ImageView homeGameCenterImg, ConstraintLayout homeGameCenterLayout, SansProBlackTextView homeGameCenterMore, ImageView homeGameContentBgImg, SansProBlackTextView homeGameDescription, ImageView homeGameHorizontalBanner, SansProBlackTextView homeGamePlay, ImageView homeGameShareImg, SansProBlackTextView homeGameTitle, ImageView homeGameVerticalBanner, SansProBlackTextView homeNotMoreGamesTips, ImageView homeSetting) {
        this.rootView = rootView;
        this.gameCenterLayout = homeGameCenterLayout;
        this.playButton = homeGamePlay;
        this.shareImage = homeGameShareImg;
        this.settingImage = homeSetting;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false keeps the inflater returning the layout's own root rather than parent, which
     * bind needs, while parent still supplies layout params. With attachToParent true the root is
     * added by hand, so parent must then be non-null.
     */
    public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainActivityBinding bind(View rootView) {
        // id starts at the first lookup's ID and is overwritten at each failed lookup, so it
        // always names the view that stopped the chain. Example: if home_game_play is absent, the
        // first six lookups succeed and id becomes home_game_play. The message then ends with its
        // full resource name.
        int id = R.id.home_game_center_img;
        ImageView homeGameCenterImg = rootView.findViewById(R.id.home_game_center_img);
        if (homeGameCenterImg != null) {
            ConstraintLayout homeGameCenterLayout = rootView.findViewById(R.id.home_game_center_layout);
            if (homeGameCenterLayout == null) {
                id = R.id.home_game_center_layout;
            } else {
                SansProBlackTextView homeGameCenterMore = rootView.findViewById(R.id.home_game_center_more);
                if (homeGameCenterMore == null) {
                    id = R.id.home_game_center_more;
                } else {
                    ImageView homeGameContentBgImg = rootView.findViewById(R.id.home_game_content_bg_img);
                    if (homeGameContentBgImg == null) {
                        id = R.id.home_game_content_bg_img;
                    } else {
                        SansProBlackTextView homeGameDescription = rootView.findViewById(R.id.home_game_description);
                        if (homeGameDescription == null) {
                            id = R.id.home_game_description;
                        } else {
                            ImageView homeGameHorizontalBanner = rootView.findViewById(R.id.home_game_horizontal_banner);
                            if (homeGameHorizontalBanner == null) {
                                id = R.id.home_game_horizontal_banner;
                            } else {
                                SansProBlackTextView homeGamePlay = rootView.findViewById(R.id.home_game_play);
                                if (homeGamePlay == null) {
                                    id = R.id.home_game_play;
                                } else {
                                    ImageView homeGameShareImg = rootView.findViewById(R.id.home_game_share_img);
                                    if (homeGameShareImg == null) {
                                        id = R.id.home_game_share_img;
                                    } else {
                                        SansProBlackTextView homeGameTitle = rootView.findViewById(R.id.home_game_title);
                                        if (homeGameTitle == null) {
                                            id = R.id.home_game_title;
                                        } else {
                                            ImageView homeGameVerticalBanner = rootView.findViewById(R.id.home_game_vertical_banner);
                                            if (homeGameVerticalBanner == null) {
                                                id = R.id.home_game_vertical_banner;
                                            } else {
                                                SansProBlackTextView homeNotMoreGamesTips = rootView.findViewById(R.id.home_not_more_games_tips);
                                                if (homeNotMoreGamesTips == null) {
                                                    id = R.id.home_not_more_games_tips;
                                                } else {
                                                    ImageView homeSetting = rootView.findViewById(R.id.home_setting);
                                                    if (homeSetting != null) {
                                                        // The cast requires the layout root to be a
                                                        // ConstraintLayout; any other root type throws
                                                        // ClassCastException here.
                                                        return new MainActivityBinding((ConstraintLayout) rootView, homeGameCenterImg, homeGameCenterLayout, homeGameCenterMore, homeGameContentBgImg, homeGameDescription, homeGameHorizontalBanner, homeGamePlay, homeGameShareImg, homeGameTitle, homeGameVerticalBanner, homeNotMoreGamesTips, homeSetting);
                                                    }
                                                    id = R.id.home_setting;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the package:type/entry form, so the message points at the exact
        // ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
