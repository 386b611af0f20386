/*
 * Works out which binding object to build for an inflated layout, and answers reverse lookups from
 * tag strings and numeric property ids. A layoutId passed to getDataBinder is first turned into a
 * dense code from 1 to 96 by INTERNAL_LAYOUT_ID_LOOKUP. Integer division of that code then picks
 * one of two group methods. There, a case checks the root view's tag string against exact literals
 * before constructing the matching binding class. getLayoutId goes the other way, from a tag
 * string back to a layout id, and convertBrIdToString turns a numeric id into a property name. All
 * tables are static and are filled by class initializers before any method reads them.
 */
package com.huawei.hicreate;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.databinding.ActivityAboutBindingImpl;
import com.huawei.hicreate.databinding.ActivityContractBindingImpl;
import com.huawei.hicreate.databinding.ActivityContractBindingLandImpl;
import com.huawei.hicreate.databinding.ActivityLoadingWebPageBindingImpl;
import com.huawei.hicreate.databinding.ActivityNewCanvasBindingImpl;
import com.huawei.hicreate.databinding.ActivityNewCanvasNoPaperBindingImpl;
import com.huawei.hicreate.databinding.ActivitySettingsBindingImpl;
import com.huawei.hicreate.databinding.BottomOperationViewParentBindingImpl;
import com.huawei.hicreate.databinding.BrushAttributeCapsuleLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushAttributeCircleLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushAttributeEditListLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushAttributeEmptyLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushAttributeFilterLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushAttributeFilterTextLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushAttributeGraphLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushAttributeImageLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushAttributeListLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushAttributePreviewImageLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushAttributeSeekbarLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushAttributeSwitchLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushAttributeTaperLayoputBindingImpl;
import com.huawei.hicreate.databinding.BrushAttributeTextLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushChildItemLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushDoubleBrushLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushImagePopupLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushPopupDetailLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushPopupHomeLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushPopupLayoutBindingImpl;
import com.huawei.hicreate.databinding.BrushRecyclerHeaderLayoutBindingImpl;
import com.huawei.hicreate.databinding.ColorBottomSelectorBindingImpl;
import com.huawei.hicreate.databinding.ColorCardLayoutBindingImpl;
import com.huawei.hicreate.databinding.ExportDialogLayoutBindingImpl;
import com.huawei.hicreate.databinding.FilterColorBalanceContentViewBindingImpl;
import com.huawei.hicreate.databinding.FilterCurveContentViewBindingImpl;
import com.huawei.hicreate.databinding.FilterGradientMapContentViewBindingImpl;
import com.huawei.hicreate.databinding.FilterLiquefyContentBindingImpl;
import com.huawei.hicreate.databinding.FragmentBrushDetailAboutBindingImpl;
import com.huawei.hicreate.databinding.FragmentBrushGeneralBindingImpl;
import com.huawei.hicreate.databinding.FragmentColorPaletteModeBindingImpl;
import com.huawei.hicreate.databinding.FragmentColorRingModeBindingImpl;
import com.huawei.hicreate.databinding.FragmentColorSliderModeBindingImpl;
import com.huawei.hicreate.databinding.FragmentGalleryFolderBindingImpl;
import com.huawei.hicreate.databinding.FragmentHomeBindingImpl;
import com.huawei.hicreate.databinding.FragmentPaperTextureBindingImpl;
import com.huawei.hicreate.databinding.FragmentRecyclebinBindingImpl;
import com.huawei.hicreate.databinding.FragmentStandardCardColorModeBindingImpl;
import com.huawei.hicreate.databinding.GradientPopupLayoutBindingImpl;
import com.huawei.hicreate.databinding.GraphicSelectionPopupBindingImpl;
import com.huawei.hicreate.databinding.HelpListLayoutBindingImpl;
import com.huawei.hicreate.databinding.HicreateWorkPopupMenuLayoutBindingImpl;
import com.huawei.hicreate.databinding.ItemBrushImagePopBindingImpl;
import com.huawei.hicreate.databinding.ItemModeSelectBindingImpl;
import com.huawei.hicreate.databinding.LayerPopupWindowBindingImpl;
import com.huawei.hicreate.databinding.LayerSettingsLayoutBindingImpl;
import com.huawei.hicreate.databinding.LayoutAiDraftBindingImpl;
import com.huawei.hicreate.databinding.LayoutCanvasClipPopupBindingImpl;
import com.huawei.hicreate.databinding.LayoutCanvasItemBindingImpl;
import com.huawei.hicreate.databinding.LayoutDrawingGuidePopupBindingImpl;
import com.huawei.hicreate.databinding.LayoutDrawingGuideSymmetryBindingImpl;
import com.huawei.hicreate.databinding.LayoutFeatherPopupBindingImpl;
import com.huawei.hicreate.databinding.LayoutFluidContentBindingImpl;
import com.huawei.hicreate.databinding.LayoutFluidPopupWindowBindingImpl;
import com.huawei.hicreate.databinding.LayoutFunctionHorizontalMenuItemBindingImpl;
import com.huawei.hicreate.databinding.LayoutImageOobeBindingImpl;
import com.huawei.hicreate.databinding.LayoutMiniPopupColorPickerBindingImpl;
import com.huawei.hicreate.databinding.LayoutPaintPreviewBindingImpl;
import com.huawei.hicreate.databinding.LayoutPaperGrainItemBindingImpl;
import com.huawei.hicreate.databinding.LayoutPaperHolderBindingImpl;
import com.huawei.hicreate.databinding.LayoutPaperTextureBindingImpl;
import com.huawei.hicreate.databinding.LayoutPreferenceSettingsBindingImpl;
import com.huawei.hicreate.databinding.LayoutPreferenceSettingsExportBindingImpl;
import com.huawei.hicreate.databinding.LayoutPreferenceSettingsInterfaceBindingImpl;
import com.huawei.hicreate.databinding.LayoutPreferenceSettingsPressureBindingImpl;
import com.huawei.hicreate.databinding.LayoutSelectionPopupBindingImpl;
import com.huawei.hicreate.databinding.LayoutSymmetryEditPopupBindingImpl;
import com.huawei.hicreate.databinding.LayoutTextImageBindingImpl;
import com.huawei.hicreate.databinding.LayoutTimeLapsePopupBindingImpl;
import com.huawei.hicreate.databinding.LayoutTransformPopupBindingImpl;
import com.huawei.hicreate.databinding.LayoutUseFlowDialogBindingImpl;
import com.huawei.hicreate.databinding.LayoutVerticalToolBarBindingImpl;
import com.huawei.hicreate.databinding.LayoutVideoOobeBindingImpl;
import com.huawei.hicreate.databinding.LayoutWorkInformationBindingImpl;
import com.huawei.hicreate.databinding.MoreMenuDataItemBindingImpl;
import com.huawei.hicreate.databinding.NewCanvasColorSettingsLayoutBindingImpl;
import com.huawei.hicreate.databinding.NewCanvasSizeSettingsLayoutBindingImpl;
import com.huawei.hicreate.databinding.RcActivityWebViewBindingImpl;
import com.huawei.hicreate.databinding.RcBrushDetailFragmentBindingImpl;
import com.huawei.hicreate.databinding.RcCommonDetailActivityBindingImpl;
import com.huawei.hicreate.databinding.RcLineDetailFragmentBindingImpl;
import com.huawei.hicreate.databinding.RcMainActivityBindingImpl;
import com.huawei.hicreate.databinding.RcManageActivityBindingImpl;
import com.huawei.hicreate.databinding.RcPaperDetailFragmentBindingImpl;
import com.huawei.hicreate.databinding.RcSearchActivityBindingImpl;
import com.huawei.hicreate.databinding.RcTabHolderBindingImpl;
import com.huawei.hicreate.databinding.ToolbarMenuContainerBindingImpl;
import com.huawei.hicreate.databinding.ToolbarMenuDefaultBindingImpl;
import com.huawei.hicreate.databinding.WorkLabelLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so every method depends only on its arguments and the static tables.
 * getDataBinder has three outcomes that callers must tell apart. A null result means the layout id
 * is not one of the 96 listed here. An exception means the id is known but the view's tag is
 * missing or does not fit. Anything else is a newly constructed binding wrapping the given view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Codes start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, so 0 must
   * stay free to mean "not one of these layouts". The codes run without gaps, following the
   * alphabetical order of the layout names. The number itself, not the name, decides which switch
   * group handles a layout.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  /**
   * A single code covers both tag variants of activity_contract. The case for this code chooses
   * between the plain-folder tag and the layout-land tag, so another variant of this layout would
   * need a new tag branch there, not a new code.
   */
  private static final int LAYOUT_ACTIVITYCONTRACT = 2;

  private static final int LAYOUT_ACTIVITYLOADINGWEBPAGE = 3;

  private static final int LAYOUT_ACTIVITYNEWCANVAS = 4;

  private static final int LAYOUT_ACTIVITYNEWCANVASNOPAPER = 5;

  private static final int LAYOUT_ACTIVITYSETTINGS = 6;

  private static final int LAYOUT_BOTTOMOPERATIONVIEWPARENT = 7;

  /**
   * Codes 8 through 21 are the brush_attribute_* layouts. Because codes follow name order,
   * inserting a layout whose name sorts among existing ones would renumber every later code and
   * could move a layout across the 50/51 split between the two group methods.
   */
  private static final int LAYOUT_BRUSHATTRIBUTECAPSULELAYOUT = 8;

  private static final int LAYOUT_BRUSHATTRIBUTECIRCLELAYOUT = 9;

  private static final int LAYOUT_BRUSHATTRIBUTEEDITLISTLAYOUT = 10;

  private static final int LAYOUT_BRUSHATTRIBUTEEMPTYLAYOUT = 11;

  private static final int LAYOUT_BRUSHATTRIBUTEFILTERLAYOUT = 12;

  private static final int LAYOUT_BRUSHATTRIBUTEFILTERTEXTLAYOUT = 13;

  private static final int LAYOUT_BRUSHATTRIBUTEGRAPHLAYOUT = 14;

  private static final int LAYOUT_BRUSHATTRIBUTEIMAGELAYOUT = 15;

  private static final int LAYOUT_BRUSHATTRIBUTELISTLAYOUT = 16;

  private static final int LAYOUT_BRUSHATTRIBUTEPREVIEWIMAGELAYOUT = 17;

  private static final int LAYOUT_BRUSHATTRIBUTESEEKBARLAYOUT = 18;

  private static final int LAYOUT_BRUSHATTRIBUTESWITCHLAYOUT = 19;

  private static final int LAYOUT_BRUSHATTRIBUTETAPERLAYOPUT = 20;

  private static final int LAYOUT_BRUSHATTRIBUTETEXTLAYOUT = 21;

  private static final int LAYOUT_BRUSHCHILDITEMLAYOUT = 22;

  private static final int LAYOUT_BRUSHDOUBLEBRUSHLAYOUT = 23;

  private static final int LAYOUT_BRUSHIMAGEPOPUPLAYOUT = 24;

  private static final int LAYOUT_BRUSHPOPUPDETAILLAYOUT = 25;

  private static final int LAYOUT_BRUSHPOPUPHOMELAYOUT = 26;

  private static final int LAYOUT_BRUSHPOPUPLAYOUT = 27;

  private static final int LAYOUT_BRUSHRECYCLERHEADERLAYOUT = 28;

  private static final int LAYOUT_COLORBOTTOMSELECTOR = 29;

  private static final int LAYOUT_COLORCARDLAYOUT = 30;

  private static final int LAYOUT_EXPORTDIALOGLAYOUT = 31;

  private static final int LAYOUT_FILTERCOLORBALANCECONTENTVIEW = 32;

  private static final int LAYOUT_FILTERCURVECONTENTVIEW = 33;

  private static final int LAYOUT_FILTERGRADIENTMAPCONTENTVIEW = 34;

  private static final int LAYOUT_FILTERLIQUEFYCONTENT = 35;

  /**
   * Codes 36 through 45 are the fragment_* layouts, all handled by createBindingForFirstGroup
   * because every one of them is at most 50.
   */
  private static final int LAYOUT_FRAGMENTBRUSHDETAILABOUT = 36;

  private static final int LAYOUT_FRAGMENTBRUSHGENERAL = 37;

  private static final int LAYOUT_FRAGMENTCOLORPALETTEMODE = 38;

  private static final int LAYOUT_FRAGMENTCOLORRINGMODE = 39;

  private static final int LAYOUT_FRAGMENTCOLORSLIDERMODE = 40;

  private static final int LAYOUT_FRAGMENTGALLERYFOLDER = 41;

  private static final int LAYOUT_FRAGMENTHOME = 42;

  private static final int LAYOUT_FRAGMENTPAPERTEXTURE = 43;

  private static final int LAYOUT_FRAGMENTRECYCLEBIN = 44;

  private static final int LAYOUT_FRAGMENTSTANDARDCARDCOLORMODE = 45;

  private static final int LAYOUT_GRADIENTPOPUPLAYOUT = 46;

  private static final int LAYOUT_GRAPHICSELECTIONPOPUP = 47;

  private static final int LAYOUT_HELPLISTLAYOUT = 48;

  private static final int LAYOUT_HICREATEWORKPOPUPMENULAYOUT = 49;

  /**
   * Code 50 is the last code that getDataBinder sends to createBindingForFirstGroup, since (50 -
   * 1) / 50 is 0 in integer division.
   */
  private static final int LAYOUT_ITEMBRUSHIMAGEPOP = 50;

  /**
   * Code 51 starts the second group: (51 - 1) / 50 is 1, so this layout and every later one is
   * built by createBindingForSecondGroup.
   */
  private static final int LAYOUT_ITEMMODESELECT = 51;

  private static final int LAYOUT_LAYERPOPUPWINDOW = 52;

  private static final int LAYOUT_LAYERSETTINGSLAYOUT = 53;

  /**
   * Codes 54 through 81 are the layout_* layouts, the largest run of consecutive names. All of
   * them fall in the second group.
   */
  private static final int LAYOUT_LAYOUTAIDRAFT = 54;

  private static final int LAYOUT_LAYOUTCANVASCLIPPOPUP = 55;

  private static final int LAYOUT_LAYOUTCANVASITEM = 56;

  private static final int LAYOUT_LAYOUTDRAWINGGUIDEPOPUP = 57;

  private static final int LAYOUT_LAYOUTDRAWINGGUIDESYMMETRY = 58;

  private static final int LAYOUT_LAYOUTFEATHERPOPUP = 59;

  private static final int LAYOUT_LAYOUTFLUIDCONTENT = 60;

  private static final int LAYOUT_LAYOUTFLUIDPOPUPWINDOW = 61;

  private static final int LAYOUT_LAYOUTFUNCTIONHORIZONTALMENUITEM = 62;

  private static final int LAYOUT_LAYOUTIMAGEOOBE = 63;

  private static final int LAYOUT_LAYOUTMINIPOPUPCOLORPICKER = 64;

  private static final int LAYOUT_LAYOUTPAINTPREVIEW = 65;

  private static final int LAYOUT_LAYOUTPAPERGRAINITEM = 66;

  private static final int LAYOUT_LAYOUTPAPERHOLDER = 67;

  private static final int LAYOUT_LAYOUTPAPERTEXTURE = 68;

  private static final int LAYOUT_LAYOUTPREFERENCESETTINGS = 69;

  private static final int LAYOUT_LAYOUTPREFERENCESETTINGSEXPORT = 70;

  private static final int LAYOUT_LAYOUTPREFERENCESETTINGSINTERFACE = 71;

  private static final int LAYOUT_LAYOUTPREFERENCESETTINGSPRESSURE = 72;

  private static final int LAYOUT_LAYOUTSELECTIONPOPUP = 73;

  private static final int LAYOUT_LAYOUTSYMMETRYEDITPOPUP = 74;

  private static final int LAYOUT_LAYOUTTEXTIMAGE = 75;

  private static final int LAYOUT_LAYOUTTIMELAPSEPOPUP = 76;

  private static final int LAYOUT_LAYOUTTRANSFORMPOPUP = 77;

  private static final int LAYOUT_LAYOUTUSEFLOWDIALOG = 78;

  private static final int LAYOUT_LAYOUTVERTICALTOOLBAR = 79;

  private static final int LAYOUT_LAYOUTVIDEOOOBE = 80;

  private static final int LAYOUT_LAYOUTWORKINFORMATION = 81;

  private static final int LAYOUT_MOREMENUDATAITEM = 82;

  private static final int LAYOUT_NEWCANVASCOLORSETTINGSLAYOUT = 83;

  private static final int LAYOUT_NEWCANVASSIZESETTINGSLAYOUT = 84;

  /**
   * Codes 85 through 93 are the rc_* layouts, which keep their prefix in both the constant names
   * and the tag strings.
   */
  private static final int LAYOUT_RCACTIVITYWEBVIEW = 85;

  private static final int LAYOUT_RCBRUSHDETAILFRAGMENT = 86;

  private static final int LAYOUT_RCCOMMONDETAILACTIVITY = 87;

  private static final int LAYOUT_RCLINEDETAILFRAGMENT = 88;

  private static final int LAYOUT_RCMAINACTIVITY = 89;

  private static final int LAYOUT_RCMANAGEACTIVITY = 90;

  private static final int LAYOUT_RCPAPERDETAILFRAGMENT = 91;

  private static final int LAYOUT_RCSEARCHACTIVITY = 92;

  private static final int LAYOUT_RCTABHOLDER = 93;

  private static final int LAYOUT_TOOLBARMENUCONTAINER = 94;

  private static final int LAYOUT_TOOLBARMENUDEFAULT = 95;

  /**
   * Highest code, 96, equal to the number of distinct layouts and to the capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP. Codes 97 to 100 would still divide to group 1. A code of 101 or
   * more would give group 2, which has no case in getDataBinder's switch, so getDataBinder would
   * return null for it without any error.
   */
  private static final int LAYOUT_WORKLABELLAYOUT = 96;

  /**
   * Maps each R.layout value known here to its internal code. The capacity of 96 equals the number
   * of put calls in the static block below, so the array does not need to grow while it is filled.
   * The table is filled once, when the outer class is initialized, and is only read after that.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(96);

  static {
    // The key is the R.layout value that callers pass as layoutId, and the value is the dense
    // code. A second put with the same key would replace the earlier code rather than add another
    // entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    // Only one entry is needed for activity_contract even though it has two tag variants, because
    // both variants share this layoutId. The variant is told apart later, from the view's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contract, LAYOUT_ACTIVITYCONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loading_web_page, LAYOUT_ACTIVITYLOADINGWEBPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_canvas, LAYOUT_ACTIVITYNEWCANVAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_canvas_no_paper, LAYOUT_ACTIVITYNEWCANVASNOPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_operation_view_parent, LAYOUT_BOTTOMOPERATIONVIEWPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_attribute_capsule_layout, LAYOUT_BRUSHATTRIBUTECAPSULELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_attribute_circle_layout, LAYOUT_BRUSHATTRIBUTECIRCLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_attribute_edit_list_layout, LAYOUT_BRUSHATTRIBUTEEDITLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_attribute_empty_layout, LAYOUT_BRUSHATTRIBUTEEMPTYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_attribute_filter_layout, LAYOUT_BRUSHATTRIBUTEFILTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_attribute_filter_text_layout, LAYOUT_BRUSHATTRIBUTEFILTERTEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_attribute_graph_layout, LAYOUT_BRUSHATTRIBUTEGRAPHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_attribute_image_layout, LAYOUT_BRUSHATTRIBUTEIMAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_attribute_list_layout, LAYOUT_BRUSHATTRIBUTELISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_attribute_preview_image_layout, LAYOUT_BRUSHATTRIBUTEPREVIEWIMAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_attribute_seekbar_layout, LAYOUT_BRUSHATTRIBUTESEEKBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_attribute_switch_layout, LAYOUT_BRUSHATTRIBUTESWITCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_attribute_taper_layoput, LAYOUT_BRUSHATTRIBUTETAPERLAYOPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_attribute_text_layout, LAYOUT_BRUSHATTRIBUTETEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_child_item_layout, LAYOUT_BRUSHCHILDITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_double_brush_layout, LAYOUT_BRUSHDOUBLEBRUSHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_image_popup_layout, LAYOUT_BRUSHIMAGEPOPUPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_popup_detail_layout, LAYOUT_BRUSHPOPUPDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_popup_home_layout, LAYOUT_BRUSHPOPUPHOMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_popup_layout, LAYOUT_BRUSHPOPUPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.brush_recycler_header_layout, LAYOUT_BRUSHRECYCLERHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.color_bottom_selector, LAYOUT_COLORBOTTOMSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.color_card_layout, LAYOUT_COLORCARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.export_dialog_layout, LAYOUT_EXPORTDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_color_balance_content_view, LAYOUT_FILTERCOLORBALANCECONTENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_curve_content_view, LAYOUT_FILTERCURVECONTENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_gradient_map_content_view, LAYOUT_FILTERGRADIENTMAPCONTENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_liquefy_content, LAYOUT_FILTERLIQUEFYCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_brush_detail_about, LAYOUT_FRAGMENTBRUSHDETAILABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_brush_general, LAYOUT_FRAGMENTBRUSHGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_palette_mode, LAYOUT_FRAGMENTCOLORPALETTEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_ring_mode, LAYOUT_FRAGMENTCOLORRINGMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_slider_mode, LAYOUT_FRAGMENTCOLORSLIDERMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gallery_folder, LAYOUT_FRAGMENTGALLERYFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paper_texture, LAYOUT_FRAGMENTPAPERTEXTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recyclebin, LAYOUT_FRAGMENTRECYCLEBIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_standard_card_color_mode, LAYOUT_FRAGMENTSTANDARDCARDCOLORMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gradient_popup_layout, LAYOUT_GRADIENTPOPUPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graphic_selection_popup, LAYOUT_GRAPHICSELECTIONPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.help_list_layout, LAYOUT_HELPLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hicreate_work_popup_menu_layout, LAYOUT_HICREATEWORKPOPUPMENULAYOUT);
    // Last entry of the first group: item_brush_image_pop maps to 50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_brush_image_pop, LAYOUT_ITEMBRUSHIMAGEPOP);
    // item_mode_select maps to 51 and so goes to the second group. The split depends only on the
    // code value, not on anything in the layout itself.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mode_select, LAYOUT_ITEMMODESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layer_popup_window, LAYOUT_LAYERPOPUPWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layer_settings_layout, LAYOUT_LAYERSETTINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ai_draft, LAYOUT_LAYOUTAIDRAFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_canvas_clip_popup, LAYOUT_LAYOUTCANVASCLIPPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_canvas_item, LAYOUT_LAYOUTCANVASITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_drawing_guide_popup, LAYOUT_LAYOUTDRAWINGGUIDEPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_drawing_guide_symmetry, LAYOUT_LAYOUTDRAWINGGUIDESYMMETRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_feather_popup, LAYOUT_LAYOUTFEATHERPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_fluid_content, LAYOUT_LAYOUTFLUIDCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_fluid_popup_window, LAYOUT_LAYOUTFLUIDPOPUPWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_function_horizontal_menu_item, LAYOUT_LAYOUTFUNCTIONHORIZONTALMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_image_oobe, LAYOUT_LAYOUTIMAGEOOBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mini_popup_color_picker, LAYOUT_LAYOUTMINIPOPUPCOLORPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_paint_preview, LAYOUT_LAYOUTPAINTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_paper_grain_item, LAYOUT_LAYOUTPAPERGRAINITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_paper_holder, LAYOUT_LAYOUTPAPERHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_paper_texture, LAYOUT_LAYOUTPAPERTEXTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_preference_settings, LAYOUT_LAYOUTPREFERENCESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_preference_settings_export, LAYOUT_LAYOUTPREFERENCESETTINGSEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_preference_settings_interface, LAYOUT_LAYOUTPREFERENCESETTINGSINTERFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_preference_settings_pressure, LAYOUT_LAYOUTPREFERENCESETTINGSPRESSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_selection_popup, LAYOUT_LAYOUTSELECTIONPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_symmetry_edit_popup, LAYOUT_LAYOUTSYMMETRYEDITPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_text_image, LAYOUT_LAYOUTTEXTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_time_lapse_popup, LAYOUT_LAYOUTTIMELAPSEPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_transform_popup, LAYOUT_LAYOUTTRANSFORMPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_use_flow_dialog, LAYOUT_LAYOUTUSEFLOWDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_vertical_tool_bar, LAYOUT_LAYOUTVERTICALTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_oobe, LAYOUT_LAYOUTVIDEOOOBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_work_information, LAYOUT_LAYOUTWORKINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_menu_data_item, LAYOUT_MOREMENUDATAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_canvas_color_settings_layout, LAYOUT_NEWCANVASCOLORSETTINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_canvas_size_settings_layout, LAYOUT_NEWCANVASSIZESETTINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rc_activity_web_view, LAYOUT_RCACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rc_brush_detail_fragment, LAYOUT_RCBRUSHDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rc_common_detail_activity, LAYOUT_RCCOMMONDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rc_line_detail_fragment, LAYOUT_RCLINEDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rc_main_activity, LAYOUT_RCMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rc_manage_activity, LAYOUT_RCMANAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rc_paper_detail_fragment, LAYOUT_RCPAPERDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rc_search_activity, LAYOUT_RCSEARCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rc_tab_holder, LAYOUT_RCTABHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_menu_container, LAYOUT_TOOLBARMENUCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_menu_default, LAYOUT_TOOLBARMENUDEFAULT);
    // Final put, the 96th, so every constant from LAYOUT_ACTIVITYABOUT through
    // LAYOUT_WORKLABELLAYOUT has exactly one key that reaches it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.work_label_layout, LAYOUT_WORKLABELLAYOUT);
  }

  /**
   * Returns a new one-element list holding a fresh mapper from the library's baseAdapters package,
   * so a caller that gathers dependencies also consults that mapper. A new list and a new mapper
   * are created on every call, and nothing is cached here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for its single element.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name as this
    // one, so importing it would clash.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one inflated root view. It returns null when layoutId is not in
   * INTERNAL_LAYOUT_ID_LOOKUP. If the id is known but the view has no tag, it throws
   * RuntimeException. If the tag is not one of the accepted strings, the group method throws
   * IllegalArgumentException. Otherwise it returns a new binding wrapping view. For a known
   * layoutId, view must not be null, because getTag is called on it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that was never put yields 0 here, and the method falls through to return null.
    // For example, any layout id that has no entry in the static block gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Codes run from 1 to 96, so any positive value is a known layout. Unknown ids skip the tag
    // check entirely, which means an untagged view with an unknown layout gets null instead of an
    // exception.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the group method compares against this same
      // object and does not call getTag again.
      final Object tag = view.getTag();
      // A known layout with no tag cannot be matched to a binding class. The method fails here
      // instead of returning null, because null would tell the caller the layout was unknown.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits codes into groups of 50 by integer division. Code 1 gives 0 / 50 = 0, code 50 gives
      // 49 / 50 = 0, code 51 gives 50 / 50 = 1, and code 96 gives 95 / 50 = 1. With codes capped
      // at 96, only 0 and 1 occur, matching the two cases below.
      int localFieldId = (localizedLayoutId - 1) / 50;
      // There is no default case, so a group index other than 0 or 1 drops out of the switch to
      // the final return null.
      switch(localFieldId) {
        case 0: {
          // Codes 1 to 50, from activity_about through item_brush_image_pop.
          return createBindingForFirstGroup(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Codes 51 to 96, from item_mode_select through work_label_layout.
          return createBindingForSecondGroup(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids and for any group index without a case.
    return null;
  }

  /**
   * Handles codes 1 to 50, and each of them has a case here. A case accepts only the exact tag
   * strings listed for its layout. A tag that is not a String, or a String differing in any
   * character, fails the equals test and reaches the case's throw. The final null is reached only
   * for a code with no case in this switch.
   */
  private final ViewDataBinding createBindingForFirstGroup(DataBindingComponent component,
      View view, int internalLayoutId, Object tag) {
    // The case labels are the LAYOUT_* constants, so renumbering a constant changes which case
    // matches without any edit to this switch. The constant and its put in the static block must
    // agree.
    switch(internalLayoutId) {
      case  LAYOUT_ACTIVITYABOUT: {
        // The literal comes first in the equals call, so a tag of any type can be compared without
        // a cast. A non-String tag simply does not match.
        if ("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBindingImpl(component, view);
        }
        // The message includes the received tag through string concatenation, so the actual value,
        // even a non-String one, shows up when a mismatch is reported.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      // Two tags are accepted for this one code. The plain layout tag builds
      // ActivityContractBindingImpl, and the layout-land tag builds
      // ActivityContractBindingLandImpl.
      case  LAYOUT_ACTIVITYCONTRACT: {
        // The order of these two tests does not change the result, because a tag can equal at most
        // one of the two strings.
        if ("layout/activity_contract_0".equals(tag)) {
          return new ActivityContractBindingImpl(component, view);
        }
        // For example, a view tagged "layout-land/activity_contract_0" fails the test above and
        // gets the land binding here.
        if ("layout-land/activity_contract_0".equals(tag)) {
          return new ActivityContractBindingLandImpl(component, view);
        }
        // Any tag other than the two literals above reaches this throw, even one that differs from
        // them by a single character.
        throw new IllegalArgumentException("The tag for activity_contract is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOADINGWEBPAGE: {
        if ("layout/activity_loading_web_page_0".equals(tag)) {
          return new ActivityLoadingWebPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_loading_web_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWCANVAS: {
        if ("layout/activity_new_canvas_0".equals(tag)) {
          return new ActivityNewCanvasBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_canvas is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWCANVASNOPAPER: {
        if ("layout/activity_new_canvas_no_paper_0".equals(tag)) {
          return new ActivityNewCanvasNoPaperBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_canvas_no_paper is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGS: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new ActivitySettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMOPERATIONVIEWPARENT: {
        if ("layout/bottom_operation_view_parent_0".equals(tag)) {
          return new BottomOperationViewParentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_operation_view_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHATTRIBUTECAPSULELAYOUT: {
        if ("layout/brush_attribute_capsule_layout_0".equals(tag)) {
          return new BrushAttributeCapsuleLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_attribute_capsule_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHATTRIBUTECIRCLELAYOUT: {
        if ("layout/brush_attribute_circle_layout_0".equals(tag)) {
          return new BrushAttributeCircleLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_attribute_circle_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHATTRIBUTEEDITLISTLAYOUT: {
        if ("layout/brush_attribute_edit_list_layout_0".equals(tag)) {
          return new BrushAttributeEditListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_attribute_edit_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHATTRIBUTEEMPTYLAYOUT: {
        if ("layout/brush_attribute_empty_layout_0".equals(tag)) {
          return new BrushAttributeEmptyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_attribute_empty_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHATTRIBUTEFILTERLAYOUT: {
        if ("layout/brush_attribute_filter_layout_0".equals(tag)) {
          return new BrushAttributeFilterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_attribute_filter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHATTRIBUTEFILTERTEXTLAYOUT: {
        if ("layout/brush_attribute_filter_text_layout_0".equals(tag)) {
          return new BrushAttributeFilterTextLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_attribute_filter_text_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHATTRIBUTEGRAPHLAYOUT: {
        if ("layout/brush_attribute_graph_layout_0".equals(tag)) {
          return new BrushAttributeGraphLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_attribute_graph_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHATTRIBUTEIMAGELAYOUT: {
        if ("layout/brush_attribute_image_layout_0".equals(tag)) {
          return new BrushAttributeImageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_attribute_image_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHATTRIBUTELISTLAYOUT: {
        if ("layout/brush_attribute_list_layout_0".equals(tag)) {
          return new BrushAttributeListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_attribute_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHATTRIBUTEPREVIEWIMAGELAYOUT: {
        if ("layout/brush_attribute_preview_image_layout_0".equals(tag)) {
          return new BrushAttributePreviewImageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_attribute_preview_image_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHATTRIBUTESEEKBARLAYOUT: {
        if ("layout/brush_attribute_seekbar_layout_0".equals(tag)) {
          return new BrushAttributeSeekbarLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_attribute_seekbar_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHATTRIBUTESWITCHLAYOUT: {
        if ("layout/brush_attribute_switch_layout_0".equals(tag)) {
          return new BrushAttributeSwitchLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_attribute_switch_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHATTRIBUTETAPERLAYOPUT: {
        if ("layout/brush_attribute_taper_layoput_0".equals(tag)) {
          return new BrushAttributeTaperLayoputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_attribute_taper_layoput is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHATTRIBUTETEXTLAYOUT: {
        if ("layout/brush_attribute_text_layout_0".equals(tag)) {
          return new BrushAttributeTextLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_attribute_text_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHCHILDITEMLAYOUT: {
        if ("layout/brush_child_item_layout_0".equals(tag)) {
          return new BrushChildItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_child_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHDOUBLEBRUSHLAYOUT: {
        if ("layout/brush_double_brush_layout_0".equals(tag)) {
          return new BrushDoubleBrushLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_double_brush_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHIMAGEPOPUPLAYOUT: {
        if ("layout/brush_image_popup_layout_0".equals(tag)) {
          return new BrushImagePopupLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_image_popup_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHPOPUPDETAILLAYOUT: {
        if ("layout/brush_popup_detail_layout_0".equals(tag)) {
          return new BrushPopupDetailLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_popup_detail_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHPOPUPHOMELAYOUT: {
        if ("layout/brush_popup_home_layout_0".equals(tag)) {
          return new BrushPopupHomeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_popup_home_layout is invalid. Received: " + tag);
      }
      // brush_popup_layout is code 27, separate from brush_popup_detail_layout (25) and
      // brush_popup_home_layout (26). Each of the three accepts only its own tag.
      case  LAYOUT_BRUSHPOPUPLAYOUT: {
        if ("layout/brush_popup_layout_0".equals(tag)) {
          return new BrushPopupLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_popup_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BRUSHRECYCLERHEADERLAYOUT: {
        if ("layout/brush_recycler_header_layout_0".equals(tag)) {
          return new BrushRecyclerHeaderLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for brush_recycler_header_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COLORBOTTOMSELECTOR: {
        if ("layout/color_bottom_selector_0".equals(tag)) {
          return new ColorBottomSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for color_bottom_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_COLORCARDLAYOUT: {
        if ("layout/color_card_layout_0".equals(tag)) {
          return new ColorCardLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for color_card_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EXPORTDIALOGLAYOUT: {
        if ("layout/export_dialog_layout_0".equals(tag)) {
          return new ExportDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for export_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERCOLORBALANCECONTENTVIEW: {
        if ("layout/filter_color_balance_content_view_0".equals(tag)) {
          return new FilterColorBalanceContentViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_color_balance_content_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERCURVECONTENTVIEW: {
        if ("layout/filter_curve_content_view_0".equals(tag)) {
          return new FilterCurveContentViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_curve_content_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERGRADIENTMAPCONTENTVIEW: {
        if ("layout/filter_gradient_map_content_view_0".equals(tag)) {
          return new FilterGradientMapContentViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_gradient_map_content_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERLIQUEFYCONTENT: {
        if ("layout/filter_liquefy_content_0".equals(tag)) {
          return new FilterLiquefyContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_liquefy_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBRUSHDETAILABOUT: {
        if ("layout/fragment_brush_detail_about_0".equals(tag)) {
          return new FragmentBrushDetailAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_brush_detail_about is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBRUSHGENERAL: {
        if ("layout/fragment_brush_general_0".equals(tag)) {
          return new FragmentBrushGeneralBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_brush_general is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOLORPALETTEMODE: {
        if ("layout/fragment_color_palette_mode_0".equals(tag)) {
          return new FragmentColorPaletteModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_color_palette_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOLORRINGMODE: {
        if ("layout/fragment_color_ring_mode_0".equals(tag)) {
          return new FragmentColorRingModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_color_ring_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOLORSLIDERMODE: {
        if ("layout/fragment_color_slider_mode_0".equals(tag)) {
          return new FragmentColorSliderModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_color_slider_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGALLERYFOLDER: {
        if ("layout/fragment_gallery_folder_0".equals(tag)) {
          return new FragmentGalleryFolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gallery_folder is invalid. Received: " + tag);
      }
      // Worked path for fragment_home. Its layoutId maps to 42, and (42 - 1) / 50 = 0 selects this
      // method. The tag "layout/fragment_home_0" then builds FragmentHomeBindingImpl.
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAPERTEXTURE: {
        if ("layout/fragment_paper_texture_0".equals(tag)) {
          return new FragmentPaperTextureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_paper_texture is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECYCLEBIN: {
        if ("layout/fragment_recyclebin_0".equals(tag)) {
          return new FragmentRecyclebinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recyclebin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTANDARDCARDCOLORMODE: {
        if ("layout/fragment_standard_card_color_mode_0".equals(tag)) {
          return new FragmentStandardCardColorModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_standard_card_color_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_GRADIENTPOPUPLAYOUT: {
        if ("layout/gradient_popup_layout_0".equals(tag)) {
          return new GradientPopupLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for gradient_popup_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_GRAPHICSELECTIONPOPUP: {
        if ("layout/graphic_selection_popup_0".equals(tag)) {
          return new GraphicSelectionPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graphic_selection_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_HELPLISTLAYOUT: {
        if ("layout/help_list_layout_0".equals(tag)) {
          return new HelpListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for help_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_HICREATEWORKPOPUPMENULAYOUT: {
        if ("layout/hicreate_work_popup_menu_layout_0".equals(tag)) {
          return new HicreateWorkPopupMenuLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hicreate_work_popup_menu_layout is invalid. Received: " + tag);
      }
      // Code 50 is the last case in this group. The next code belongs to
      // createBindingForSecondGroup, so a case for 51 or higher in this switch would never be
      // reached from getDataBinder.
      case  LAYOUT_ITEMBRUSHIMAGEPOP: {
        if ("layout/item_brush_image_pop_0".equals(tag)) {
          return new ItemBrushImagePopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_brush_image_pop is invalid. Received: " + tag);
      }
    }
    // Reached only for a code without a case in this switch.
    return null;
  }

  /**
   * Handles codes 51 to 96 the same way as the first group. On an exact tag match it returns a new
   * binding, and on any other tag it throws IllegalArgumentException. Every layout in this group
   * accepts a single tag variant.
   */
  private final ViewDataBinding createBindingForSecondGroup(DataBindingComponent component,
      View view, int internalLayoutId, Object tag) {
    switch(internalLayoutId) {
      // Worked path for item_mode_select. Its layoutId maps to 51, and (51 - 1) / 50 = 1 routes
      // here. The tag "layout/item_mode_select_0" then builds ItemModeSelectBindingImpl.
      case  LAYOUT_ITEMMODESELECT: {
        if ("layout/item_mode_select_0".equals(tag)) {
          return new ItemModeSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mode_select is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYERPOPUPWINDOW: {
        if ("layout/layer_popup_window_0".equals(tag)) {
          return new LayerPopupWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layer_popup_window is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYERSETTINGSLAYOUT: {
        if ("layout/layer_settings_layout_0".equals(tag)) {
          return new LayerSettingsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layer_settings_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTAIDRAFT: {
        if ("layout/layout_ai_draft_0".equals(tag)) {
          return new LayoutAiDraftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_ai_draft is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCANVASCLIPPOPUP: {
        if ("layout/layout_canvas_clip_popup_0".equals(tag)) {
          return new LayoutCanvasClipPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_canvas_clip_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCANVASITEM: {
        if ("layout/layout_canvas_item_0".equals(tag)) {
          return new LayoutCanvasItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_canvas_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDRAWINGGUIDEPOPUP: {
        if ("layout/layout_drawing_guide_popup_0".equals(tag)) {
          return new LayoutDrawingGuidePopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drawing_guide_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDRAWINGGUIDESYMMETRY: {
        if ("layout/layout_drawing_guide_symmetry_0".equals(tag)) {
          return new LayoutDrawingGuideSymmetryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_drawing_guide_symmetry is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFEATHERPOPUP: {
        if ("layout/layout_feather_popup_0".equals(tag)) {
          return new LayoutFeatherPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_feather_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFLUIDCONTENT: {
        if ("layout/layout_fluid_content_0".equals(tag)) {
          return new LayoutFluidContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_fluid_content is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFLUIDPOPUPWINDOW: {
        if ("layout/layout_fluid_popup_window_0".equals(tag)) {
          return new LayoutFluidPopupWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_fluid_popup_window is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFUNCTIONHORIZONTALMENUITEM: {
        if ("layout/layout_function_horizontal_menu_item_0".equals(tag)) {
          return new LayoutFunctionHorizontalMenuItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_function_horizontal_menu_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTIMAGEOOBE: {
        if ("layout/layout_image_oobe_0".equals(tag)) {
          return new LayoutImageOobeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_image_oobe is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMINIPOPUPCOLORPICKER: {
        if ("layout/layout_mini_popup_color_picker_0".equals(tag)) {
          return new LayoutMiniPopupColorPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mini_popup_color_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPAINTPREVIEW: {
        if ("layout/layout_paint_preview_0".equals(tag)) {
          return new LayoutPaintPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_paint_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPAPERGRAINITEM: {
        if ("layout/layout_paper_grain_item_0".equals(tag)) {
          return new LayoutPaperGrainItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_paper_grain_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPAPERHOLDER: {
        if ("layout/layout_paper_holder_0".equals(tag)) {
          return new LayoutPaperHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_paper_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPAPERTEXTURE: {
        if ("layout/layout_paper_texture_0".equals(tag)) {
          return new LayoutPaperTextureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_paper_texture is invalid. Received: " + tag);
      }
      // layout_preference_settings and its _export, _interface and _pressure variants are four
      // separate layouts with codes 69 to 72. A view inflated from one of them fails the tag test
      // of the other three.
      case  LAYOUT_LAYOUTPREFERENCESETTINGS: {
        if ("layout/layout_preference_settings_0".equals(tag)) {
          return new LayoutPreferenceSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_preference_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPREFERENCESETTINGSEXPORT: {
        if ("layout/layout_preference_settings_export_0".equals(tag)) {
          return new LayoutPreferenceSettingsExportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_preference_settings_export is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPREFERENCESETTINGSINTERFACE: {
        if ("layout/layout_preference_settings_interface_0".equals(tag)) {
          return new LayoutPreferenceSettingsInterfaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_preference_settings_interface is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPREFERENCESETTINGSPRESSURE: {
        if ("layout/layout_preference_settings_pressure_0".equals(tag)) {
          return new LayoutPreferenceSettingsPressureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_preference_settings_pressure is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSELECTIONPOPUP: {
        if ("layout/layout_selection_popup_0".equals(tag)) {
          return new LayoutSelectionPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_selection_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSYMMETRYEDITPOPUP: {
        if ("layout/layout_symmetry_edit_popup_0".equals(tag)) {
          return new LayoutSymmetryEditPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_symmetry_edit_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTEXTIMAGE: {
        if ("layout/layout_text_image_0".equals(tag)) {
          return new LayoutTextImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_text_image is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTIMELAPSEPOPUP: {
        if ("layout/layout_time_lapse_popup_0".equals(tag)) {
          return new LayoutTimeLapsePopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_time_lapse_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTRANSFORMPOPUP: {
        if ("layout/layout_transform_popup_0".equals(tag)) {
          return new LayoutTransformPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_transform_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUSEFLOWDIALOG: {
        if ("layout/layout_use_flow_dialog_0".equals(tag)) {
          return new LayoutUseFlowDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_use_flow_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVERTICALTOOLBAR: {
        if ("layout/layout_vertical_tool_bar_0".equals(tag)) {
          return new LayoutVerticalToolBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_vertical_tool_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIDEOOOBE: {
        if ("layout/layout_video_oobe_0".equals(tag)) {
          return new LayoutVideoOobeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_video_oobe is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWORKINFORMATION: {
        if ("layout/layout_work_information_0".equals(tag)) {
          return new LayoutWorkInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_work_information is invalid. Received: " + tag);
      }
      case  LAYOUT_MOREMENUDATAITEM: {
        if ("layout/more_menu_data_item_0".equals(tag)) {
          return new MoreMenuDataItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for more_menu_data_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWCANVASCOLORSETTINGSLAYOUT: {
        if ("layout/new_canvas_color_settings_layout_0".equals(tag)) {
          return new NewCanvasColorSettingsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_canvas_color_settings_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWCANVASSIZESETTINGSLAYOUT: {
        if ("layout/new_canvas_size_settings_layout_0".equals(tag)) {
          return new NewCanvasSizeSettingsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_canvas_size_settings_layout is invalid. Received: " + tag);
      }
      // First of the rc_* cases, codes 85 to 93. Each still needs the "layout/" prefix and the
      // "_0" suffix exactly as written.
      case  LAYOUT_RCACTIVITYWEBVIEW: {
        if ("layout/rc_activity_web_view_0".equals(tag)) {
          return new RcActivityWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rc_activity_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_RCBRUSHDETAILFRAGMENT: {
        if ("layout/rc_brush_detail_fragment_0".equals(tag)) {
          return new RcBrushDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rc_brush_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RCCOMMONDETAILACTIVITY: {
        if ("layout/rc_common_detail_activity_0".equals(tag)) {
          return new RcCommonDetailActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rc_common_detail_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_RCLINEDETAILFRAGMENT: {
        if ("layout/rc_line_detail_fragment_0".equals(tag)) {
          return new RcLineDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rc_line_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RCMAINACTIVITY: {
        if ("layout/rc_main_activity_0".equals(tag)) {
          return new RcMainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rc_main_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_RCMANAGEACTIVITY: {
        if ("layout/rc_manage_activity_0".equals(tag)) {
          return new RcManageActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rc_manage_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_RCPAPERDETAILFRAGMENT: {
        if ("layout/rc_paper_detail_fragment_0".equals(tag)) {
          return new RcPaperDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rc_paper_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RCSEARCHACTIVITY: {
        if ("layout/rc_search_activity_0".equals(tag)) {
          return new RcSearchActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rc_search_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_RCTABHOLDER: {
        if ("layout/rc_tab_holder_0".equals(tag)) {
          return new RcTabHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rc_tab_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARMENUCONTAINER: {
        if ("layout/toolbar_menu_container_0".equals(tag)) {
          return new ToolbarMenuContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_menu_container is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARMENUDEFAULT: {
        if ("layout/toolbar_menu_default_0".equals(tag)) {
          return new ToolbarMenuDefaultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_menu_default is invalid. Received: " + tag);
      }
      // Code 96 is the highest, and 95 / 50 = 1 keeps it in this group. Codes 97 to 100 would also
      // route here, but 101 and above would need another group method and a new case in
      // getDataBinder.
      case  LAYOUT_WORKLABELLAYOUT: {
        if ("layout/work_label_layout_0".equals(tag)) {
          return new WorkLabelLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for work_label_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for a code without a case in this switch.
    return null;
  }

  /**
   * The array form of getDataBinder, taking several root views for one layout. No layout here has
   * a case in this form, so every call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same rule as the single-view form, where 0 means unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other elements are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Fails the same way as the single-view form: a known layout whose first view has no tag
        // throws instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown ids, and for known ids whose first view has a tag.
    return null;
  }

  /**
   * The reverse of the tag check: turns a tag string such as "layout/fragment_home_0" into the
   * R.layout value for fragment_home. A null or unrecognized tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns before the map lookup. No null key is ever stored in the map, so the lookup would
    // also end in 0; this check just skips it.
    if (tag == null) {
      return 0;
    }
    // The first non-null call here initializes InnerLayoutIdLookup and fills its 97 entries; later
    // calls only read the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing, because unboxing a null Integer throws
    // NullPointerException. For example, a tag with no entry, such as "layout/unknown_0", yields
    // 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Converts a numeric id into its property name through InnerBrLookup. Ids 0 through 109 are
   * present. Any other value, including a negative one, gives null, because SparseArray.get
   * returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initializes InnerBrLookup and fills all 110 entries; later calls only
    // read the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A nested holder whose static initializer runs when it is first accessed. The name table is
   * therefore built on the first call to convertBrIdToString, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 110 equals the number of puts, covering ids 0 to 109 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(110);

    static {
      // Id 0 maps to "_all", the only name starting with an underscore. From id 1 onward, the
      // names follow alphabetical order, so an id's name can be found by position. Renumbering any
      // entry would change which name a given id returns.
      sKeys.put(0, "_all");
      sKeys.put(1, "balanceType");
      sKeys.put(2, "brush");
      sKeys.put(3, "brushWindowStatus");
      sKeys.put(4, "canvasName");
      sKeys.put(5, "check");
      sKeys.put(6, "checked");
      sKeys.put(7, "compression");
      sKeys.put(8, "copyRightYear");
      sKeys.put(9, "curveType");
      sKeys.put(10, "data");
      sKeys.put(11, "degree");
      sKeys.put(12, "detailPosition");
      sKeys.put(13, "detailWindowStatus");
      sKeys.put(14, "doubleClickType");
      sKeys.put(15, "drawingGuideModel");
      sKeys.put(16, "entityName");
      sKeys.put(17, "featherValue");
      sKeys.put(18, "height");
      sKeys.put(19, "hoverListener");
      sKeys.put(20, "imageUrl");
      sKeys.put(21, "inkImageUrl");
      sKeys.put(22, "inkRange");
      sKeys.put(23, "isAdd");
      sKeys.put(24, "isColorType");
      sKeys.put(25, "isConfirmStatus");
      sKeys.put(26, "isCreating");
      sKeys.put(27, "isDivider");
      sKeys.put(28, "isDoubleClickOpened");
      sKeys.put(29, "isDownloading");
      sKeys.put(30, "isEnable");
      sKeys.put(31, "isEurope");
      sKeys.put(32, "isExpandMode");
      sKeys.put(33, "isFillColorEnable");
      sKeys.put(34, "isFinished");
      sKeys.put(35, "isFlipEnable");
      sKeys.put(36, "isFluidBrush");
      sKeys.put(37, "isHoverInkEnable");
      sKeys.put(38, "isImporting");
      sKeys.put(39, "isInRecentLibrary");
      sKeys.put(40, "isInSearch");
      sKeys.put(41, "isLand");
      sKeys.put(42, "isNeedCancel");
      sKeys.put(43, "isNeedConfirm");
      sKeys.put(44, "isNeedPreview");
      sKeys.put(45, "isNeedReset");
      sKeys.put(46, "isNeedTitle");
      sKeys.put(47, "isNoBrush");
      sKeys.put(48, "isOobeMode");
      sKeys.put(49, "isOpenAuxiliaryDrawing");
      sKeys.put(50, "isOpenAxisymmetric");
      sKeys.put(51, "isPlaying");
      sKeys.put(52, "isPreparing");
      sKeys.put(53, "isResetEnable");
      sKeys.put(54, "isRightPage");
      sKeys.put(55, "isSelect");
      sKeys.put(56, "isSelectedRegionAvailable");
      sKeys.put(57, "isSelectionDrawLineAvailable");
      sKeys.put(58, "isSettingsDoubleClickOpen");
      sKeys.put(59, "isShape");
      sKeys.put(60, "isShowDrawBoardController");
      sKeys.put(61, "isShowIcon");
      sKeys.put(62, "isShowMarket");
      sKeys.put(63, "isShowTitle");
      sKeys.put(64, "isSingleBrush");
      sKeys.put(65, "isStylusConnected");
      sKeys.put(66, "isSystem");
      sKeys.put(67, "isTitle");
      sKeys.put(68, "isTop");
      sKeys.put(69, "isUploadPic");
      sKeys.put(70, "isUsingStyle");
      sKeys.put(71, "item");
      sKeys.put(72, "layerNumber");
      sKeys.put(73, "leftValue");
      sKeys.put(74, "listener");
      sKeys.put(75, "needShowStopButton");
      sKeys.put(76, "notFolder");
      sKeys.put(77, "onClickListener");
      sKeys.put(78, "playingTime");
      sKeys.put(79, "position");
      sKeys.put(80, "previewImageUrl");
      sKeys.put(81, "progress");
      sKeys.put(82, "progressLocal");
      sKeys.put(83, "ratioType");
      sKeys.put(84, "resetTag");
      sKeys.put(85, "rightValue");
      sKeys.put(86, "saveStatus");
      sKeys.put(87, "showPaperGrain");
      sKeys.put(88, "showScenes");
      sKeys.put(89, "showTopAndBottom");
      sKeys.put(90, "status");
      sKeys.put(91, "subBrush");
      sKeys.put(92, "subBrushId");
      sKeys.put(93, "switchChecked");
      sKeys.put(94, "tabIndex");
      sKeys.put(95, "text");
      sKeys.put(96, "title");
      sKeys.put(97, "titleMaxWidthRow");
      sKeys.put(98, "totalTime");
      sKeys.put(99, "type");
      sKeys.put(100, "versionName");
      sKeys.put(101, "viewModel");
      sKeys.put(102, "visibility");
      sKeys.put(103, "visible");
      sKeys.put(104, "visiblity");
      sKeys.put(105, "waterImageUrl");
      sKeys.put(106, "waterInkValue");
      sKeys.put(107, "webViewMargin");
      sKeys.put(108, "width");
      // Last id, 109. An id of 110 or more is absent and yields null.
      sKeys.put(109, "windowStatus");
    }
  }

  /**
   * A nested holder for the tag-to-layout map used by getLayoutId. Like InnerBrLookup, it is
   * filled when first accessed rather than when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 97 entries: one per layout, plus the extra layout-land tag for activity_contract. The
     * initial capacity is set to that count.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(97);

    static {
      // Each key is the exact string that the matching case in the group methods compares the tag
      // against, so the key and that literal must change together.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_contract_0", R.layout.activity_contract);
      // This key and the one above map to the same R.layout value. getLayoutId returns that one id
      // for both activity_contract tags, and getDataBinder later tells the two apart by the tag.
      sKeys.put("layout-land/activity_contract_0", R.layout.activity_contract);
      sKeys.put("layout/activity_loading_web_page_0", R.layout.activity_loading_web_page);
      sKeys.put("layout/activity_new_canvas_0", R.layout.activity_new_canvas);
      sKeys.put("layout/activity_new_canvas_no_paper_0", R.layout.activity_new_canvas_no_paper);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/bottom_operation_view_parent_0", R.layout.bottom_operation_view_parent);
      sKeys.put("layout/brush_attribute_capsule_layout_0", R.layout.brush_attribute_capsule_layout);
      sKeys.put("layout/brush_attribute_circle_layout_0", R.layout.brush_attribute_circle_layout);
      sKeys.put("layout/brush_attribute_edit_list_layout_0", R.layout.brush_attribute_edit_list_layout);
      sKeys.put("layout/brush_attribute_empty_layout_0", R.layout.brush_attribute_empty_layout);
      sKeys.put("layout/brush_attribute_filter_layout_0", R.layout.brush_attribute_filter_layout);
      sKeys.put("layout/brush_attribute_filter_text_layout_0", R.layout.brush_attribute_filter_text_layout);
      sKeys.put("layout/brush_attribute_graph_layout_0", R.layout.brush_attribute_graph_layout);
      sKeys.put("layout/brush_attribute_image_layout_0", R.layout.brush_attribute_image_layout);
      sKeys.put("layout/brush_attribute_list_layout_0", R.layout.brush_attribute_list_layout);
      sKeys.put("layout/brush_attribute_preview_image_layout_0", R.layout.brush_attribute_preview_image_layout);
      sKeys.put("layout/brush_attribute_seekbar_layout_0", R.layout.brush_attribute_seekbar_layout);
      sKeys.put("layout/brush_attribute_switch_layout_0", R.layout.brush_attribute_switch_layout);
      sKeys.put("layout/brush_attribute_taper_layoput_0", R.layout.brush_attribute_taper_layoput);
      sKeys.put("layout/brush_attribute_text_layout_0", R.layout.brush_attribute_text_layout);
      sKeys.put("layout/brush_child_item_layout_0", R.layout.brush_child_item_layout);
      sKeys.put("layout/brush_double_brush_layout_0", R.layout.brush_double_brush_layout);
      sKeys.put("layout/brush_image_popup_layout_0", R.layout.brush_image_popup_layout);
      sKeys.put("layout/brush_popup_detail_layout_0", R.layout.brush_popup_detail_layout);
      sKeys.put("layout/brush_popup_home_layout_0", R.layout.brush_popup_home_layout);
      sKeys.put("layout/brush_popup_layout_0", R.layout.brush_popup_layout);
      sKeys.put("layout/brush_recycler_header_layout_0", R.layout.brush_recycler_header_layout);
      sKeys.put("layout/color_bottom_selector_0", R.layout.color_bottom_selector);
      sKeys.put("layout/color_card_layout_0", R.layout.color_card_layout);
      sKeys.put("layout/export_dialog_layout_0", R.layout.export_dialog_layout);
      sKeys.put("layout/filter_color_balance_content_view_0", R.layout.filter_color_balance_content_view);
      sKeys.put("layout/filter_curve_content_view_0", R.layout.filter_curve_content_view);
      sKeys.put("layout/filter_gradient_map_content_view_0", R.layout.filter_gradient_map_content_view);
      sKeys.put("layout/filter_liquefy_content_0", R.layout.filter_liquefy_content);
      sKeys.put("layout/fragment_brush_detail_about_0", R.layout.fragment_brush_detail_about);
      sKeys.put("layout/fragment_brush_general_0", R.layout.fragment_brush_general);
      sKeys.put("layout/fragment_color_palette_mode_0", R.layout.fragment_color_palette_mode);
      sKeys.put("layout/fragment_color_ring_mode_0", R.layout.fragment_color_ring_mode);
      sKeys.put("layout/fragment_color_slider_mode_0", R.layout.fragment_color_slider_mode);
      sKeys.put("layout/fragment_gallery_folder_0", R.layout.fragment_gallery_folder);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_paper_texture_0", R.layout.fragment_paper_texture);
      sKeys.put("layout/fragment_recyclebin_0", R.layout.fragment_recyclebin);
      sKeys.put("layout/fragment_standard_card_color_mode_0", R.layout.fragment_standard_card_color_mode);
      sKeys.put("layout/gradient_popup_layout_0", R.layout.gradient_popup_layout);
      sKeys.put("layout/graphic_selection_popup_0", R.layout.graphic_selection_popup);
      sKeys.put("layout/help_list_layout_0", R.layout.help_list_layout);
      sKeys.put("layout/hicreate_work_popup_menu_layout_0", R.layout.hicreate_work_popup_menu_layout);
      sKeys.put("layout/item_brush_image_pop_0", R.layout.item_brush_image_pop);
      sKeys.put("layout/item_mode_select_0", R.layout.item_mode_select);
      sKeys.put("layout/layer_popup_window_0", R.layout.layer_popup_window);
      sKeys.put("layout/layer_settings_layout_0", R.layout.layer_settings_layout);
      sKeys.put("layout/layout_ai_draft_0", R.layout.layout_ai_draft);
      sKeys.put("layout/layout_canvas_clip_popup_0", R.layout.layout_canvas_clip_popup);
      sKeys.put("layout/layout_canvas_item_0", R.layout.layout_canvas_item);
      sKeys.put("layout/layout_drawing_guide_popup_0", R.layout.layout_drawing_guide_popup);
      sKeys.put("layout/layout_drawing_guide_symmetry_0", R.layout.layout_drawing_guide_symmetry);
      sKeys.put("layout/layout_feather_popup_0", R.layout.layout_feather_popup);
      sKeys.put("layout/layout_fluid_content_0", R.layout.layout_fluid_content);
      sKeys.put("layout/layout_fluid_popup_window_0", R.layout.layout_fluid_popup_window);
      sKeys.put("layout/layout_function_horizontal_menu_item_0", R.layout.layout_function_horizontal_menu_item);
      sKeys.put("layout/layout_image_oobe_0", R.layout.layout_image_oobe);
      sKeys.put("layout/layout_mini_popup_color_picker_0", R.layout.layout_mini_popup_color_picker);
      sKeys.put("layout/layout_paint_preview_0", R.layout.layout_paint_preview);
      sKeys.put("layout/layout_paper_grain_item_0", R.layout.layout_paper_grain_item);
      sKeys.put("layout/layout_paper_holder_0", R.layout.layout_paper_holder);
      sKeys.put("layout/layout_paper_texture_0", R.layout.layout_paper_texture);
      sKeys.put("layout/layout_preference_settings_0", R.layout.layout_preference_settings);
      sKeys.put("layout/layout_preference_settings_export_0", R.layout.layout_preference_settings_export);
      sKeys.put("layout/layout_preference_settings_interface_0", R.layout.layout_preference_settings_interface);
      sKeys.put("layout/layout_preference_settings_pressure_0", R.layout.layout_preference_settings_pressure);
      sKeys.put("layout/layout_selection_popup_0", R.layout.layout_selection_popup);
      sKeys.put("layout/layout_symmetry_edit_popup_0", R.layout.layout_symmetry_edit_popup);
      sKeys.put("layout/layout_text_image_0", R.layout.layout_text_image);
      sKeys.put("layout/layout_time_lapse_popup_0", R.layout.layout_time_lapse_popup);
      sKeys.put("layout/layout_transform_popup_0", R.layout.layout_transform_popup);
      sKeys.put("layout/layout_use_flow_dialog_0", R.layout.layout_use_flow_dialog);
      sKeys.put("layout/layout_vertical_tool_bar_0", R.layout.layout_vertical_tool_bar);
      sKeys.put("layout/layout_video_oobe_0", R.layout.layout_video_oobe);
      sKeys.put("layout/layout_work_information_0", R.layout.layout_work_information);
      sKeys.put("layout/more_menu_data_item_0", R.layout.more_menu_data_item);
      sKeys.put("layout/new_canvas_color_settings_layout_0", R.layout.new_canvas_color_settings_layout);
      sKeys.put("layout/new_canvas_size_settings_layout_0", R.layout.new_canvas_size_settings_layout);
      sKeys.put("layout/rc_activity_web_view_0", R.layout.rc_activity_web_view);
      sKeys.put("layout/rc_brush_detail_fragment_0", R.layout.rc_brush_detail_fragment);
      sKeys.put("layout/rc_common_detail_activity_0", R.layout.rc_common_detail_activity);
      sKeys.put("layout/rc_line_detail_fragment_0", R.layout.rc_line_detail_fragment);
      sKeys.put("layout/rc_main_activity_0", R.layout.rc_main_activity);
      sKeys.put("layout/rc_manage_activity_0", R.layout.rc_manage_activity);
      sKeys.put("layout/rc_paper_detail_fragment_0", R.layout.rc_paper_detail_fragment);
      sKeys.put("layout/rc_search_activity_0", R.layout.rc_search_activity);
      sKeys.put("layout/rc_tab_holder_0", R.layout.rc_tab_holder);
      sKeys.put("layout/toolbar_menu_container_0", R.layout.toolbar_menu_container);
      sKeys.put("layout/toolbar_menu_default_0", R.layout.toolbar_menu_default);
      // Last entry. work_label_layout's tag maps back to the id that INTERNAL_LAYOUT_ID_LOOKUP
      // turns into code 96.
      sKeys.put("layout/work_label_layout_0", R.layout.work_label_layout);
    }
  }
}
