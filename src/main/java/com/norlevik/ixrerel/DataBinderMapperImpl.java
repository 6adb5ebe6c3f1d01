/*
 * Turns inflated layout views into their binding classes for Android data binding. A layout
 * resource id first becomes a small local code through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag,
 * which must match the expected "layout/<name>_0" string, then picks the binding class to build.
 * Two holder classes, built on first use, handle the reverse directions: tag string to resource
 * id, and binding variable id to its name. Layouts not listed here get null, and
 * collectDependencies names two more mappers from other packages.
 */
package com.norlevik.ixrerel;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.norlevik.ixrerel.databinding.ActivityAuthBindingImpl;
import com.norlevik.ixrerel.databinding.ActivityAuthForgotPasswordBindingImpl;
import com.norlevik.ixrerel.databinding.ActivityAuthRegisterBindingImpl;
import com.norlevik.ixrerel.databinding.ActivityAuthValidatePasswordBindingImpl;
import com.norlevik.ixrerel.databinding.ActivityInstrumentConfigBindingImpl;
import com.norlevik.ixrerel.databinding.ActivityMainBindingImpl;
import com.norlevik.ixrerel.databinding.ActivityOnboardBindingImpl;
import com.norlevik.ixrerel.databinding.ActivitySensorConfigBindingImpl;
import com.norlevik.ixrerel.databinding.ActivitySensorsBindingImpl;
import com.norlevik.ixrerel.databinding.ActivitySettingsBindingImpl;
import com.norlevik.ixrerel.databinding.FragmentAuthRegister1BindingImpl;
import com.norlevik.ixrerel.databinding.FragmentAuthRegister2BindingImpl;
import com.norlevik.ixrerel.databinding.FragmentSettingsDetailBindingImpl;
import com.norlevik.ixrerel.databinding.IncludeCredentialsBindingImpl;
import com.norlevik.ixrerel.databinding.IncludeDrumsViewBindingImpl;
import com.norlevik.ixrerel.databinding.IncludeEmptyStateBindingImpl;
import com.norlevik.ixrerel.databinding.IncludeRecyclerBindingImpl;
import com.norlevik.ixrerel.databinding.ListItemInstrumentDetailBindingImpl;
import com.norlevik.ixrerel.databinding.ListItemSensorBindingImpl;
import com.norlevik.ixrerel.databinding.ListItemSpinnerBindingImpl;
import com.norlevik.ixrerel.databinding.ListItemSpinnerDropdownBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  /**
   * Local codes run from 1 to 21 for the switch in getDataBinder. They start at 1 because the
   * lookup answers 0 for any resource id it lacks, so 0 has to mean unknown.
   */
  private static final int LAYOUT_ACTIVITYAUTH = 1;

  private static final int LAYOUT_ACTIVITYAUTHFORGOTPASSWORD = 2;

  private static final int LAYOUT_ACTIVITYAUTHREGISTER = 3;

  private static final int LAYOUT_ACTIVITYAUTHVALIDATEPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYINSTRUMENTCONFIG = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYONBOARD = 7;

  private static final int LAYOUT_ACTIVITYSENSORCONFIG = 8;

  private static final int LAYOUT_ACTIVITYSENSORS = 9;

  private static final int LAYOUT_ACTIVITYSETTINGS = 10;

  private static final int LAYOUT_FRAGMENTAUTHREGISTER1 = 11;

  private static final int LAYOUT_FRAGMENTAUTHREGISTER2 = 12;

  private static final int LAYOUT_FRAGMENTSETTINGSDETAIL = 13;

  private static final int LAYOUT_INCLUDECREDENTIALS = 14;

  private static final int LAYOUT_INCLUDEDRUMSVIEW = 15;

  private static final int LAYOUT_INCLUDEEMPTYSTATE = 16;

  private static final int LAYOUT_INCLUDERECYCLER = 17;

  private static final int LAYOUT_LISTITEMINSTRUMENTDETAIL = 18;

  private static final int LAYOUT_LISTITEMSENSOR = 19;

  private static final int LAYOUT_LISTITEMSPINNER = 20;

  /**
   * 21 is the highest code and equals the number of layouts in both lookup tables.
   */
  private static final int LAYOUT_LISTITEMSPINNERDROPDOWN = 21;

  /**
   * Maps resource id to local code. It is filled once when the class loads, and its capacity of 21
   * matches the 21 puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // R.layout values are generated ints whose exact numbers do not matter here. Only the
    // right-hand local codes are fixed by this class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.activity_auth, LAYOUT_ACTIVITYAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.activity_auth_forgot_password, LAYOUT_ACTIVITYAUTHFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.activity_auth_register, LAYOUT_ACTIVITYAUTHREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.activity_auth_validate_password, LAYOUT_ACTIVITYAUTHVALIDATEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.activity_instrument_config, LAYOUT_ACTIVITYINSTRUMENTCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.activity_onboard, LAYOUT_ACTIVITYONBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.activity_sensor_config, LAYOUT_ACTIVITYSENSORCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.activity_sensors, LAYOUT_ACTIVITYSENSORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.fragment_auth_register_1, LAYOUT_FRAGMENTAUTHREGISTER1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.fragment_auth_register_2, LAYOUT_FRAGMENTAUTHREGISTER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.fragment_settings_detail, LAYOUT_FRAGMENTSETTINGSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.include_credentials, LAYOUT_INCLUDECREDENTIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.include_drums_view, LAYOUT_INCLUDEDRUMSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.include_empty_state, LAYOUT_INCLUDEEMPTYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.include_recycler, LAYOUT_INCLUDERECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.list_item_instrument_detail, LAYOUT_LISTITEMINSTRUMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.list_item_sensor, LAYOUT_LISTITEMSENSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.list_item_spinner, LAYOUT_LISTITEMSPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.norlevik.ixrerel.R.layout.list_item_spinner_dropdown, LAYOUT_LISTITEMSPINNERDROPDOWN);
  }

  /**
   * Builds the binding for a single root view. An id missing from the lookup gives 0 and falls
   * through to null. For a known id, the root view must carry a tag or a RuntimeException is
   * thrown, and a tag other than the one expected for that layout raises IllegalArgumentException.
   * Example: R.layout.activity_main looks up to 6, the tag must equal "layout/activity_main_0",
   * and an ActivityMainBindingImpl is built on the given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an absent key, and the test below relies on that.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Read before the switch, so all 21 cases share one null check.
      final Object tag = view.getTag();
      if(tag == null) {
        // Unlike an unknown id, a missing tag on a known layout throws rather than returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the layout path followed by _0. Any other value,
      // including the same name with a different suffix, is compared as a whole string and throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUTH: {
          if("layout/activity_auth_0".equals(tag)) {
            return new ActivityAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTHFORGOTPASSWORD: {
          if("layout/activity_auth_forgot_password_0".equals(tag)) {
            return new ActivityAuthForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_auth_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTHREGISTER: {
          if("layout/activity_auth_register_0".equals(tag)) {
            return new ActivityAuthRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_auth_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTHVALIDATEPASSWORD: {
          if("layout/activity_auth_validate_password_0".equals(tag)) {
            return new ActivityAuthValidatePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_auth_validate_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSTRUMENTCONFIG: {
          if("layout/activity_instrument_config_0".equals(tag)) {
            return new ActivityInstrumentConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_instrument_config is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARD: {
          if("layout/activity_onboard_0".equals(tag)) {
            return new ActivityOnboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENSORCONFIG: {
          if("layout/activity_sensor_config_0".equals(tag)) {
            return new ActivitySensorConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sensor_config is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENSORS: {
          if("layout/activity_sensors_0".equals(tag)) {
            return new ActivitySensorsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sensors is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        // The tag ends in _1_0 here because the layout name itself ends in _1, and _0 is added
        // after it.
        case  LAYOUT_FRAGMENTAUTHREGISTER1: {
          if("layout/fragment_auth_register_1_0".equals(tag)) {
            return new FragmentAuthRegister1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_auth_register_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTHREGISTER2: {
          if("layout/fragment_auth_register_2_0".equals(tag)) {
            return new FragmentAuthRegister2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_auth_register_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSDETAIL: {
          if("layout/fragment_settings_detail_0".equals(tag)) {
            return new FragmentSettingsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECREDENTIALS: {
          if("layout/include_credentials_0".equals(tag)) {
            return new IncludeCredentialsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_credentials is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEDRUMSVIEW: {
          if("layout/include_drums_view_0".equals(tag)) {
            return new IncludeDrumsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_drums_view is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEEMPTYSTATE: {
          if("layout/include_empty_state_0".equals(tag)) {
            return new IncludeEmptyStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_empty_state is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDERECYCLER: {
          if("layout/include_recycler_0".equals(tag)) {
            return new IncludeRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMINSTRUMENTDETAIL: {
          if("layout/list_item_instrument_detail_0".equals(tag)) {
            return new ListItemInstrumentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_instrument_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSENSOR: {
          if("layout/list_item_sensor_0".equals(tag)) {
            return new ListItemSensorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_sensor is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSPINNER: {
          if("layout/list_item_spinner_0".equals(tag)) {
            return new ListItemSpinnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSPINNERDROPDOWN: {
          if("layout/list_item_spinner_dropdown_0".equals(tag)) {
            return new ListItemSpinnerDropdownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_spinner_dropdown is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the lookup. Every known id either returns a binding
    // or throws inside the switch, since the switch has a case for each code from 1 to 21.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array gives null. For a known layout the first view must
   * carry a tag, otherwise a RuntimeException is thrown. After that check the method returns null
   * in every case, because no layout here has a case for it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method, so unknown ids skip the tag check and return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is looked at. The other entries are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The reverse of the tag check: turns a tag string into its R.layout id. A null tag and an
   * unknown tag both give 0. The null check on tmpVal is needed because HashMap.get returns null
   * for a missing key, and unboxing that would throw. Example: "layout/include_recycler_0" gives
   * R.layout.include_recycler. Reading InnerLayoutIdLookup here is what first builds its map.
   */
  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding id. For example, 3 gives "handler" and 0 gives "_all".
   * Ids outside 0 to 39 give null from the SparseArray. The first call is what loads
   * InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns two more mappers from other packages, in the order shown. Each call builds a new
   * ArrayList holding new instances, so one caller's list is not shared with another's.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.prilemex.presentation.lib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class. The JVM initializes it on first use, so the id-to-name table is built only when
   * convertBrIdToString is first called, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The keys 0 to 39 run without gaps. Id 0 maps to _all, which data binding uses to signal a
     * change to every property at once.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(41);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "authViewModel");
      sKeys.put(2, "instrumentConfigVm");
      sKeys.put(3, "handler");
      sKeys.put(4, "actionDone");
      sKeys.put(5, "connectedSensorCountValue");
      sKeys.put(6, "passwordHint");
      sKeys.put(7, "bluetoothEnabled");
      sKeys.put(8, "leftHandedMode");
      sKeys.put(9, "roleClick");
      sKeys.put(10, "error");
      sKeys.put(11, "drumHelper");
      sKeys.put(12, "authVm");
      sKeys.put(13, "password");
      sKeys.put(14, "paddingBottom");
      sKeys.put(15, "helper");
      sKeys.put(16, "divider");
      sKeys.put(17, "removeClick");
      sKeys.put(18, "mainVm");
      sKeys.put(19, "instrumentModel");
      sKeys.put(20, "pagerAdapter");
      sKeys.put(21, "configClick");
      sKeys.put(22, "instrumentIcon");
      sKeys.put(23, "collectionModel");
      sKeys.put(24, "email");
      sKeys.put(25, "sensorModel");
      sKeys.put(26, "locationEnabled");
      sKeys.put(27, "connectedSensorCount");
      sKeys.put(28, "touchListener");
      sKeys.put(29, "currentPosition");
      sKeys.put(30, "roleLabel");
      sKeys.put(31, "emptyStateModel");
      sKeys.put(32, "credentialsModel");
      sKeys.put(33, "instrumentName");
      sKeys.put(34, "versionLabel");
      sKeys.put(35, "cguClick");
      sKeys.put(36, "detailHandler");
      sKeys.put(37, "credentialsValid");
      sKeys.put(38, "settingsVm");
      sKeys.put(39, "clicker");
    }
  }

  /**
   * Uses the same holder pattern and is built on the first getLayoutId call. Its 21 keys are the
   * tags that getDataBinder accepts, each mapped to the same R.layout value used in
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Every entry makes a round trip: the id getLayoutId returns for a tag, looked up in
      // INTERNAL_LAYOUT_ID_LOOKUP, reaches the switch case that accepts that same tag.
      sKeys.put("layout/activity_auth_0", com.norlevik.ixrerel.R.layout.activity_auth);
      sKeys.put("layout/activity_auth_forgot_password_0", com.norlevik.ixrerel.R.layout.activity_auth_forgot_password);
      sKeys.put("layout/activity_auth_register_0", com.norlevik.ixrerel.R.layout.activity_auth_register);
      sKeys.put("layout/activity_auth_validate_password_0", com.norlevik.ixrerel.R.layout.activity_auth_validate_password);
      sKeys.put("layout/activity_instrument_config_0", com.norlevik.ixrerel.R.layout.activity_instrument_config);
      sKeys.put("layout/activity_main_0", com.norlevik.ixrerel.R.layout.activity_main);
      sKeys.put("layout/activity_onboard_0", com.norlevik.ixrerel.R.layout.activity_onboard);
      sKeys.put("layout/activity_sensor_config_0", com.norlevik.ixrerel.R.layout.activity_sensor_config);
      sKeys.put("layout/activity_sensors_0", com.norlevik.ixrerel.R.layout.activity_sensors);
      sKeys.put("layout/activity_settings_0", com.norlevik.ixrerel.R.layout.activity_settings);
      sKeys.put("layout/fragment_auth_register_1_0", com.norlevik.ixrerel.R.layout.fragment_auth_register_1);
      sKeys.put("layout/fragment_auth_register_2_0", com.norlevik.ixrerel.R.layout.fragment_auth_register_2);
      sKeys.put("layout/fragment_settings_detail_0", com.norlevik.ixrerel.R.layout.fragment_settings_detail);
      sKeys.put("layout/include_credentials_0", com.norlevik.ixrerel.R.layout.include_credentials);
      sKeys.put("layout/include_drums_view_0", com.norlevik.ixrerel.R.layout.include_drums_view);
      sKeys.put("layout/include_empty_state_0", com.norlevik.ixrerel.R.layout.include_empty_state);
      sKeys.put("layout/include_recycler_0", com.norlevik.ixrerel.R.layout.include_recycler);
      sKeys.put("layout/list_item_instrument_detail_0", com.norlevik.ixrerel.R.layout.list_item_instrument_detail);
      sKeys.put("layout/list_item_sensor_0", com.norlevik.ixrerel.R.layout.list_item_sensor);
      sKeys.put("layout/list_item_spinner_0", com.norlevik.ixrerel.R.layout.list_item_spinner);
      sKeys.put("layout/list_item_spinner_dropdown_0", com.norlevik.ixrerel.R.layout.list_item_spinner_dropdown);
    }
  }
}
