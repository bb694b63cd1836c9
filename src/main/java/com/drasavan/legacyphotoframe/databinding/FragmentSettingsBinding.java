/*
 * Holds direct references to every widget of the settings screen layout, so callers reach each
 * view through a typed field instead of searching for it by id. Either inflate overload builds the
 * view tree from R.layout.fragment_settings and hands the root to bind, which looks up each
 * required child in a fixed order and passes them all to the private constructor. The first lookup
 * that finds nothing stops binding with a NullPointerException naming that view's resource id.
 * Once built, an instance only reads: every field is final and set exactly once, and the root is
 * shared by getRoot and clSettings.
 */
package com.drasavan.legacyphotoframe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.drasavan.legacyphotoframe.R;
import com.drasavan.legacyphotoframe.ui.NonScrollableRecyclerView;

/**
 * Instances come only from bind (directly or through inflate), because the constructor is private;
 * a successful bind therefore guarantees that every public field points at a real view of the
 * declared type.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object here and into clSettings, so both refer to
   * one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final MaterialAutoCompleteTextView acAnimationType;
  @NonNull
  public final MaterialAutoCompleteTextView acClockPosition;
  @NonNull
  public final MaterialAutoCompleteTextView acInfoPosition;
  @NonNull
  public final MaterialAutoCompleteTextView acPhotoAlbum;
  @NonNull
  public final MaterialButton btnClockSizeLarge;

  @NonNull
  public final MaterialButton btnClockSizeMedium;

  @NonNull
  public final MaterialButton btnClockSizeSmall;

  /**
   * Found by its own id anywhere below the root, not searched for inside this group, so
   * btnClockSizeSmall, btnClockSizeMedium and btnClockSizeLarge still bind if the layout moves
   * them elsewhere.
   */
  @NonNull
  public final MaterialButtonToggleGroup btnGroupClockSize;

  /**
   * Like btnGroupClockSize, this group and its three info-size buttons are bound independently of
   * each other.
   */
  @NonNull
  public final MaterialButtonToggleGroup btnGroupInfoSize;

  @NonNull
  public final MaterialButton btnInfoSizeLarge;

  @NonNull
  public final MaterialButton btnInfoSizeMedium;

  @NonNull
  public final MaterialButton btnInfoSizeSmall;

  @NonNull
  public final Button btnPermissionGrantRead;

  @NonNull
  public final CheckBox cbPermissionGrantRead;

  @NonNull
  public final ConstraintLayout clAlbumPhotos;

  @NonNull
  public final ConstraintLayout clAnimationType;

  @NonNull
  public final ConstraintLayout clClockPosition;

  @NonNull
  public final ConstraintLayout clDayNightScheduler;

  @NonNull
  public final ConstraintLayout clInfoPosition;

  @NonNull
  public final ConstraintLayout clPermissionGrantRead;

  /**
   * This is the root view itself, not a child found by id; it holds the same reference as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout clSettings;

  @NonNull
  public final ConstraintLayout clSortingDirection;

  @NonNull
  public final ImageView ivEndTime;

  @NonNull
  public final ImageView ivStartTime;

  @NonNull
  public final MaterialDivider mdPermissionDivider;

  @NonNull
  public final MaterialDivider mdSortingDirection;

  @NonNull
  public final RadioButton rbAlbumPhotos;

  @NonNull
  public final RadioButton rbAllPhotos;

  @NonNull
  public final RadioButton rbAscending;

  @NonNull
  public final RadioButton rbDescending;

  @NonNull
  public final RadioButton rbRandomizeOrder;

  @NonNull
  public final RadioButton rbSortByDate;

  @NonNull
  public final RadioButton rbSortByName;

  @NonNull
  public final RadioGroup rgPhotosToUse;

  @NonNull
  public final RadioGroup rgSortingDirection;

  @NonNull
  public final RadioGroup rgSortingType;

  /**
   * Typed as the app's own view class, so the layout element with id rvFolders must be that class
   * or a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final NonScrollableRecyclerView rvFolders;

  @NonNull
  public final Slider slSlideDuration;

  /**
   * Unlike clSettings, this scroll view is looked up as a descendant of the root, so the root is
   * the ConstraintLayout and the scroll view sits inside it.
   */
  @NonNull
  public final ScrollView svSettings;

  @NonNull
  public final SwitchMaterial swDayNightEnable;

  @NonNull
  public final SwitchMaterial swKeepAppRunning;

  @NonNull
  public final SwitchMaterial swShowClock;

  @NonNull
  public final SwitchMaterial swShowInfo;

  @NonNull
  public final TextInputLayout tiAnimationType;

  @NonNull
  public final TextInputLayout tiClockPosition;

  @NonNull
  public final TextInputLayout tiInfoPosition;

  @NonNull
  public final TextInputLayout tiPhotoAlbum;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEndTimeLabel;

  @NonNull
  public final TextView tvPermissionGrantRead;

  @NonNull
  public final TextView tvPermissionHeader;

  @NonNull
  public final TextView tvSortingDirection;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTimeLabel;

  @NonNull
  public final TextView tvVersion;

  /**
   * Parameters are positional and many neighbours share a type, for example the three clock-size
   * MaterialButtons, so swapping two arguments in the call from bind would still compile yet wire
   * fields to the wrong widgets; the order here must match that call exactly.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialAutoCompleteTextView acAnimationType,
      @NonNull MaterialAutoCompleteTextView acClockPosition,
      @NonNull MaterialAutoCompleteTextView acInfoPosition,
      @NonNull MaterialAutoCompleteTextView acPhotoAlbum,
      @NonNull MaterialButton btnClockSizeLarge, @NonNull MaterialButton btnClockSizeMedium,
      @NonNull MaterialButton btnClockSizeSmall,
      @NonNull MaterialButtonToggleGroup btnGroupClockSize,
      @NonNull MaterialButtonToggleGroup btnGroupInfoSize,
      @NonNull MaterialButton btnInfoSizeLarge, @NonNull MaterialButton btnInfoSizeMedium,
      @NonNull MaterialButton btnInfoSizeSmall, @NonNull Button btnPermissionGrantRead,
      @NonNull CheckBox cbPermissionGrantRead, @NonNull ConstraintLayout clAlbumPhotos,
      @NonNull ConstraintLayout clAnimationType, @NonNull ConstraintLayout clClockPosition,
      @NonNull ConstraintLayout clDayNightScheduler, @NonNull ConstraintLayout clInfoPosition,
      @NonNull ConstraintLayout clPermissionGrantRead, @NonNull ConstraintLayout clSettings,
      @NonNull ConstraintLayout clSortingDirection, @NonNull ImageView ivEndTime,
      @NonNull ImageView ivStartTime, @NonNull MaterialDivider mdPermissionDivider,
      @NonNull MaterialDivider mdSortingDirection, @NonNull RadioButton rbAlbumPhotos,
      @NonNull RadioButton rbAllPhotos, @NonNull RadioButton rbAscending,
      @NonNull RadioButton rbDescending, @NonNull RadioButton rbRandomizeOrder,
      @NonNull RadioButton rbSortByDate, @NonNull RadioButton rbSortByName,
      @NonNull RadioGroup rgPhotosToUse, @NonNull RadioGroup rgSortingDirection,
      @NonNull RadioGroup rgSortingType, @NonNull NonScrollableRecyclerView rvFolders,
      @NonNull Slider slSlideDuration, @NonNull ScrollView svSettings,
      @NonNull SwitchMaterial swDayNightEnable, @NonNull SwitchMaterial swKeepAppRunning,
      @NonNull SwitchMaterial swShowClock, @NonNull SwitchMaterial swShowInfo,
      @NonNull TextInputLayout tiAnimationType, @NonNull TextInputLayout tiClockPosition,
      @NonNull TextInputLayout tiInfoPosition, @NonNull TextInputLayout tiPhotoAlbum,
      @NonNull TextView tvEndTime, @NonNull TextView tvEndTimeLabel,
      @NonNull TextView tvPermissionGrantRead, @NonNull TextView tvPermissionHeader,
      @NonNull TextView tvSortingDirection, @NonNull TextView tvStartTime,
      @NonNull TextView tvStartTimeLabel, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.acAnimationType = acAnimationType;
    this.acClockPosition = acClockPosition;
    this.acInfoPosition = acInfoPosition;
    this.acPhotoAlbum = acPhotoAlbum;
    this.btnClockSizeLarge = btnClockSizeLarge;
    this.btnClockSizeMedium = btnClockSizeMedium;
    this.btnClockSizeSmall = btnClockSizeSmall;
    this.btnGroupClockSize = btnGroupClockSize;
    this.btnGroupInfoSize = btnGroupInfoSize;
    this.btnInfoSizeLarge = btnInfoSizeLarge;
    this.btnInfoSizeMedium = btnInfoSizeMedium;
    this.btnInfoSizeSmall = btnInfoSizeSmall;
    this.btnPermissionGrantRead = btnPermissionGrantRead;
    this.cbPermissionGrantRead = cbPermissionGrantRead;
    this.clAlbumPhotos = clAlbumPhotos;
    this.clAnimationType = clAnimationType;
    this.clClockPosition = clClockPosition;
    this.clDayNightScheduler = clDayNightScheduler;
    this.clInfoPosition = clInfoPosition;
    this.clPermissionGrantRead = clPermissionGrantRead;
    // Receives the same object as rootView above, since bind passes the cast root for both
    // arguments.
    this.clSettings = clSettings;
    this.clSortingDirection = clSortingDirection;
    this.ivEndTime = ivEndTime;
    this.ivStartTime = ivStartTime;
    this.mdPermissionDivider = mdPermissionDivider;
    this.mdSortingDirection = mdSortingDirection;
    this.rbAlbumPhotos = rbAlbumPhotos;
    this.rbAllPhotos = rbAllPhotos;
    this.rbAscending = rbAscending;
    this.rbDescending = rbDescending;
    this.rbRandomizeOrder = rbRandomizeOrder;
    this.rbSortByDate = rbSortByDate;
    this.rbSortByName = rbSortByName;
    this.rgPhotosToUse = rgPhotosToUse;
    this.rgSortingDirection = rgSortingDirection;
    this.rgSortingType = rgSortingType;
    this.rvFolders = rvFolders;
    this.slSlideDuration = slSlideDuration;
    this.svSettings = svSettings;
    this.swDayNightEnable = swDayNightEnable;
    this.swKeepAppRunning = swKeepAppRunning;
    this.swShowClock = swShowClock;
    this.swShowInfo = swShowInfo;
    this.tiAnimationType = tiAnimationType;
    this.tiClockPosition = tiClockPosition;
    this.tiInfoPosition = tiInfoPosition;
    this.tiPhotoAlbum = tiPhotoAlbum;
    this.tvEndTime = tvEndTime;
    this.tvEndTimeLabel = tvEndTimeLabel;
    this.tvPermissionGrantRead = tvPermissionGrantRead;
    this.tvPermissionHeader = tvPermissionHeader;
    this.tvSortingDirection = tvSortingDirection;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeLabel = tvStartTimeLabel;
    this.tvVersion = tvVersion;
  }

  /**
   * Narrows the return type to ConstraintLayout, so callers such as a fragment's onCreateView can
   * use the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: no parent is given, so the root gets no layout params from a container
   * and must be added to one by the caller.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is then added with
   * parent.addView and a null parent throws a NullPointerException there.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false lets the inflater give the root layout params suited to
    // that parent while keeping the returned view the layout root itself, not the parent, which
    // bind needs as its argument.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Attaching manually after inflation keeps the result of inflate equal to the layout root in
    // both branches; with true passed to the inflater, it would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing or mistyped child makes this call throw, so no half-filled binding is ever
    // returned.
    return bind(root);
  }

  /**
   * Expects the root of R.layout.fragment_settings or an equal tree whose root is a
   * ConstraintLayout; every view listed in the constructor is required, and there is no optional
   * field that may stay null.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with its id for the error below.
    int id;
    // The labelled block lets a single break skip the return at the end; the statements after the
    // block run only when a lookup came back null.
    missingId: {
      // The id is stored before each lookup, so when a lookup fails and breaks out, id still holds
      // the resource id that could not be found.
      id = R.id.acAnimationType;
      // findChildViewById looks below the given root, and the result is cast to the type of the
      // local it is assigned to, so a view with this id but of another class raises a
      // ClassCastException rather than the missing-view error.
      MaterialAutoCompleteTextView acAnimationType = ViewBindings.findChildViewById(rootView, id);
      if (acAnimationType == null) {
        break missingId;
      }

      // Worked case: if acAnimationType is found but nothing has this id, id equals
      // R.id.acClockPosition when the break runs, and the message below ends with the resource
      // name for acClockPosition.
      id = R.id.acClockPosition;
      MaterialAutoCompleteTextView acClockPosition = ViewBindings.findChildViewById(rootView, id);
      if (acClockPosition == null) {
        break missingId;
      }

      id = R.id.acInfoPosition;
      MaterialAutoCompleteTextView acInfoPosition = ViewBindings.findChildViewById(rootView, id);
      if (acInfoPosition == null) {
        break missingId;
      }

      id = R.id.acPhotoAlbum;
      MaterialAutoCompleteTextView acPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (acPhotoAlbum == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are missing only the first one in
      // the order is reported; fixing it can reveal the next.
      id = R.id.btnClockSizeLarge;
      MaterialButton btnClockSizeLarge = ViewBindings.findChildViewById(rootView, id);
      if (btnClockSizeLarge == null) {
        break missingId;
      }

      id = R.id.btnClockSizeMedium;
      MaterialButton btnClockSizeMedium = ViewBindings.findChildViewById(rootView, id);
      if (btnClockSizeMedium == null) {
        break missingId;
      }

      id = R.id.btnClockSizeSmall;
      MaterialButton btnClockSizeSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnClockSizeSmall == null) {
        break missingId;
      }

      id = R.id.btnGroupClockSize;
      MaterialButtonToggleGroup btnGroupClockSize = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupClockSize == null) {
        break missingId;
      }

      id = R.id.btnGroupInfoSize;
      MaterialButtonToggleGroup btnGroupInfoSize = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupInfoSize == null) {
        break missingId;
      }

      id = R.id.btnInfoSizeLarge;
      MaterialButton btnInfoSizeLarge = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoSizeLarge == null) {
        break missingId;
      }

      id = R.id.btnInfoSizeMedium;
      MaterialButton btnInfoSizeMedium = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoSizeMedium == null) {
        break missingId;
      }

      id = R.id.btnInfoSizeSmall;
      MaterialButton btnInfoSizeSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoSizeSmall == null) {
        break missingId;
      }

      id = R.id.btnPermissionGrantRead;
      Button btnPermissionGrantRead = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionGrantRead == null) {
        break missingId;
      }

      // Each lookup checks only that a view with the id exists and has the declared type; its
      // state, such as checked or enabled, is left as the layout set it.
      id = R.id.cbPermissionGrantRead;
      CheckBox cbPermissionGrantRead = ViewBindings.findChildViewById(rootView, id);
      if (cbPermissionGrantRead == null) {
        break missingId;
      }

      id = R.id.clAlbumPhotos;
      ConstraintLayout clAlbumPhotos = ViewBindings.findChildViewById(rootView, id);
      if (clAlbumPhotos == null) {
        break missingId;
      }

      id = R.id.clAnimationType;
      ConstraintLayout clAnimationType = ViewBindings.findChildViewById(rootView, id);
      if (clAnimationType == null) {
        break missingId;
      }

      id = R.id.clClockPosition;
      ConstraintLayout clClockPosition = ViewBindings.findChildViewById(rootView, id);
      if (clClockPosition == null) {
        break missingId;
      }

      id = R.id.clDayNightScheduler;
      ConstraintLayout clDayNightScheduler = ViewBindings.findChildViewById(rootView, id);
      if (clDayNightScheduler == null) {
        break missingId;
      }

      id = R.id.clInfoPosition;
      ConstraintLayout clInfoPosition = ViewBindings.findChildViewById(rootView, id);
      if (clInfoPosition == null) {
        break missingId;
      }

      id = R.id.clPermissionGrantRead;
      ConstraintLayout clPermissionGrantRead = ViewBindings.findChildViewById(rootView, id);
      if (clPermissionGrantRead == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id is not updated here; if the root is not a
      // ConstraintLayout this cast throws a ClassCastException before any later lookup runs.
      ConstraintLayout clSettings = (ConstraintLayout) rootView;

      // Lookups continue after the root cast; a miss from here on still reports correctly, because
      // id is reassigned on the next line before the search.
      id = R.id.clSortingDirection;
      ConstraintLayout clSortingDirection = ViewBindings.findChildViewById(rootView, id);
      if (clSortingDirection == null) {
        break missingId;
      }

      id = R.id.ivEndTime;
      ImageView ivEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ivEndTime == null) {
        break missingId;
      }

      id = R.id.ivStartTime;
      ImageView ivStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ivStartTime == null) {
        break missingId;
      }

      id = R.id.mdPermissionDivider;
      MaterialDivider mdPermissionDivider = ViewBindings.findChildViewById(rootView, id);
      if (mdPermissionDivider == null) {
        break missingId;
      }

      id = R.id.mdSortingDirection;
      MaterialDivider mdSortingDirection = ViewBindings.findChildViewById(rootView, id);
      if (mdSortingDirection == null) {
        break missingId;
      }

      id = R.id.rbAlbumPhotos;
      RadioButton rbAlbumPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rbAlbumPhotos == null) {
        break missingId;
      }

      id = R.id.rbAllPhotos;
      RadioButton rbAllPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rbAllPhotos == null) {
        break missingId;
      }

      id = R.id.rbAscending;
      RadioButton rbAscending = ViewBindings.findChildViewById(rootView, id);
      if (rbAscending == null) {
        break missingId;
      }

      id = R.id.rbDescending;
      RadioButton rbDescending = ViewBindings.findChildViewById(rootView, id);
      if (rbDescending == null) {
        break missingId;
      }

      id = R.id.rbRandomizeOrder;
      RadioButton rbRandomizeOrder = ViewBindings.findChildViewById(rootView, id);
      if (rbRandomizeOrder == null) {
        break missingId;
      }

      id = R.id.rbSortByDate;
      RadioButton rbSortByDate = ViewBindings.findChildViewById(rootView, id);
      if (rbSortByDate == null) {
        break missingId;
      }

      id = R.id.rbSortByName;
      RadioButton rbSortByName = ViewBindings.findChildViewById(rootView, id);
      if (rbSortByName == null) {
        break missingId;
      }

      id = R.id.rgPhotosToUse;
      RadioGroup rgPhotosToUse = ViewBindings.findChildViewById(rootView, id);
      if (rgPhotosToUse == null) {
        break missingId;
      }

      id = R.id.rgSortingDirection;
      RadioGroup rgSortingDirection = ViewBindings.findChildViewById(rootView, id);
      if (rgSortingDirection == null) {
        break missingId;
      }

      id = R.id.rgSortingType;
      RadioGroup rgSortingType = ViewBindings.findChildViewById(rootView, id);
      if (rgSortingType == null) {
        break missingId;
      }

      // Bound as the app's own view class, which has to match the class of the element declared
      // with this id in the layout.
      id = R.id.rvFolders;
      NonScrollableRecyclerView rvFolders = ViewBindings.findChildViewById(rootView, id);
      if (rvFolders == null) {
        break missingId;
      }

      id = R.id.slSlideDuration;
      Slider slSlideDuration = ViewBindings.findChildViewById(rootView, id);
      if (slSlideDuration == null) {
        break missingId;
      }

      // Found as a descendant of rootView, not compared with the root, so the root cannot stand in
      // for this view.
      id = R.id.svSettings;
      ScrollView svSettings = ViewBindings.findChildViewById(rootView, id);
      if (svSettings == null) {
        break missingId;
      }

      id = R.id.swDayNightEnable;
      SwitchMaterial swDayNightEnable = ViewBindings.findChildViewById(rootView, id);
      if (swDayNightEnable == null) {
        break missingId;
      }

      id = R.id.swKeepAppRunning;
      SwitchMaterial swKeepAppRunning = ViewBindings.findChildViewById(rootView, id);
      if (swKeepAppRunning == null) {
        break missingId;
      }

      id = R.id.swShowClock;
      SwitchMaterial swShowClock = ViewBindings.findChildViewById(rootView, id);
      if (swShowClock == null) {
        break missingId;
      }

      id = R.id.swShowInfo;
      SwitchMaterial swShowInfo = ViewBindings.findChildViewById(rootView, id);
      if (swShowInfo == null) {
        break missingId;
      }

      id = R.id.tiAnimationType;
      TextInputLayout tiAnimationType = ViewBindings.findChildViewById(rootView, id);
      if (tiAnimationType == null) {
        break missingId;
      }

      id = R.id.tiClockPosition;
      TextInputLayout tiClockPosition = ViewBindings.findChildViewById(rootView, id);
      if (tiClockPosition == null) {
        break missingId;
      }

      id = R.id.tiInfoPosition;
      TextInputLayout tiInfoPosition = ViewBindings.findChildViewById(rootView, id);
      if (tiInfoPosition == null) {
        break missingId;
      }

      id = R.id.tiPhotoAlbum;
      TextInputLayout tiPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tiPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvEndTimeLabel;
      TextView tvEndTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvPermissionGrantRead;
      TextView tvPermissionGrantRead = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionGrantRead == null) {
        break missingId;
      }

      id = R.id.tvPermissionHeader;
      TextView tvPermissionHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionHeader == null) {
        break missingId;
      }

      id = R.id.tvSortingDirection;
      TextView tvSortingDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvSortingDirection == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvStartTimeLabel;
      TextView tvStartTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeLabel == null) {
        break missingId;
      }

      // Last required lookup; reaching the constructor call below means all fifty-five lookups
      // succeeded.
      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; this cannot fail here, because the same
      // cast of the same object already succeeded for clSettings.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, acAnimationType,
          acClockPosition, acInfoPosition, acPhotoAlbum, btnClockSizeLarge, btnClockSizeMedium,
          btnClockSizeSmall, btnGroupClockSize, btnGroupInfoSize, btnInfoSizeLarge,
          btnInfoSizeMedium, btnInfoSizeSmall, btnPermissionGrantRead, cbPermissionGrantRead,
          clAlbumPhotos, clAnimationType, clClockPosition, clDayNightScheduler, clInfoPosition,
          clPermissionGrantRead, clSettings, clSortingDirection, ivEndTime, ivStartTime,
          mdPermissionDivider, mdSortingDirection, rbAlbumPhotos, rbAllPhotos, rbAscending,
          rbDescending, rbRandomizeOrder, rbSortByDate, rbSortByName, rgPhotosToUse,
          rgSortingDirection, rgSortingType, rvFolders, slSlideDuration, svSettings,
          swDayNightEnable, swKeepAppRunning, swShowClock, swShowInfo, tiAnimationType,
          tiClockPosition, tiInfoPosition, tiPhotoAlbum, tvEndTime, tvEndTimeLabel,
          tvPermissionGrantRead, tvPermissionHeader, tvSortingDirection, tvStartTime,
          tvStartTimeLabel, tvVersion);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form, so the error
    // names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying that name; for a missing tvVersion the message is
    // "Missing required view with ID: " followed by the resource name ending in id/tvVersion.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
