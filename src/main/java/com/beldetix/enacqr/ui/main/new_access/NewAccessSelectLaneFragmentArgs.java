/*
 * Holds the two navigation arguments for the lane-selection screen in one private HashMap: an
 * AccessParams under "new_access_params" and a boolean under "is_new_access_worker". Instances
 * come from one of three places. fromBundle and fromSavedStateHandle reject a missing key or a
 * null AccessParams, and the nested Builder needs both values up front. toBundle and
 * toSavedStateHandle write the map back under the same keys, so a round trip through either gives
 * equal arguments. equals, hashCode and toString read through the typed getters rather than the
 * raw map.
 */
package com.beldetix.enacqr.ui.main.new_access;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.beldetix.enacqr.models.AccessParams;

import java.io.Serializable;
import java.util.HashMap;

public class NewAccessSelectLaneFragmentArgs implements NavArgs {
  /**
   * Raw storage shared by the getters and both serializers. The keys are the same string literals
   * used for the Bundle and SavedStateHandle, so renaming one means changing every occurrence in
   * this class.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two static factories, which fill the map themselves.
   */
  private NewAccessSelectLaneFragmentArgs() {
  }

  private NewAccessSelectLaneFragmentArgs(HashMap argumentsMap) {
    // Used by Builder.build. Copying the entries into this instance's own map means later builder
    // setter calls do not alter an instance already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NewAccessSelectLaneFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NewAccessSelectLaneFragmentArgs __result = new NewAccessSelectLaneFragmentArgs();
    // Setting the class loader before reading lets the Bundle unparcel the app's own AccessParams
    // class. Without it, unmarshalling a custom Parcelable can fail with ClassNotFoundException.
    bundle.setClassLoader(NewAccessSelectLaneFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("new_access_params")) {
      AccessParams newAccessParams;
      // Tests the declared class, not the value: reading proceeds only if AccessParams is
      // Parcelable or Serializable, and otherwise throws before the Bundle is read.
      if (Parcelable.class.isAssignableFrom(AccessParams.class) || Serializable.class.isAssignableFrom(AccessParams.class)) {
        newAccessParams = (AccessParams) bundle.get("new_access_params");
      } else {
        throw new UnsupportedOperationException(AccessParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected, because getNewAccessParams is declared
      // non-null.
      if (newAccessParams == null) {
        throw new IllegalArgumentException("Argument \"new_access_params\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("new_access_params", newAccessParams);
    } else {
      throw new IllegalArgumentException("Required argument \"new_access_params\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("is_new_access_worker")) {
      boolean isNewAccessWorker;
      // getBoolean would return false for an absent key, but the containsKey guard means only a
      // stored value reaches here.
      isNewAccessWorker = bundle.getBoolean("is_new_access_worker");
      __result.arguments.put("is_new_access_worker", isNewAccessWorker);
    } else {
      throw new IllegalArgumentException("Required argument \"is_new_access_worker\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NewAccessSelectLaneFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    NewAccessSelectLaneFragmentArgs __result = new NewAccessSelectLaneFragmentArgs();
    // Follows the same presence and null rules as fromBundle, with no class loader or type check,
    // because the handle returns stored objects directly.
    if (savedStateHandle.contains("new_access_params")) {
      AccessParams newAccessParams;
      newAccessParams = (AccessParams) savedStateHandle.get("new_access_params");
      if (newAccessParams == null) {
        throw new IllegalArgumentException("Argument \"new_access_params\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("new_access_params", newAccessParams);
    } else {
      throw new IllegalArgumentException("Required argument \"new_access_params\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("is_new_access_worker")) {
      boolean isNewAccessWorker;
      // The cast unboxes the stored Boolean, so a null under this key ends in NullPointerException
      // rather than IllegalArgumentException.
      isNewAccessWorker = (boolean) savedStateHandle.get("is_new_access_worker");
      __result.arguments.put("is_new_access_worker", isNewAccessWorker);
    } else {
      throw new IllegalArgumentException("Required argument \"is_new_access_worker\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public AccessParams getNewAccessParams() {
    // Every construction path here stores a non-null value under this key, so the @NonNull holds.
    return (AccessParams) arguments.get("new_access_params");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsNewAccessWorker() {
    // Unboxing relies on the key being present. Both factories throw without it, and both Builder
    // constructors put or copy it.
    return (boolean) arguments.get("is_new_access_worker");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each key is checked separately, so only entries present in the map are written to the
    // Bundle.
    if (arguments.containsKey("new_access_params")) {
      AccessParams newAccessParams = (AccessParams) arguments.get("new_access_params");
      // The branch is picked by the declared type of AccessParams: Parcelable uses putParcelable,
      // otherwise Serializable uses putSerializable. A null value also takes the first branch.
      if (Parcelable.class.isAssignableFrom(AccessParams.class) || newAccessParams == null) {
        __result.putParcelable("new_access_params", (Parcelable) Parcelable.class.cast(newAccessParams));
      } else if (Serializable.class.isAssignableFrom(AccessParams.class)) {
        __result.putSerializable("new_access_params", (Serializable) Serializable.class.cast(newAccessParams));
      } else {
        throw new UnsupportedOperationException(AccessParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("is_new_access_worker")) {
      boolean isNewAccessWorker = (boolean) arguments.get("is_new_access_worker");
      __result.putBoolean("is_new_access_worker", isNewAccessWorker);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, setting the same keys on a fresh SavedStateHandle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("new_access_params")) {
      AccessParams newAccessParams = (AccessParams) arguments.get("new_access_params");
      if (Parcelable.class.isAssignableFrom(AccessParams.class) || newAccessParams == null) {
        __result.set("new_access_params", (Parcelable) Parcelable.class.cast(newAccessParams));
      } else if (Serializable.class.isAssignableFrom(AccessParams.class)) {
        __result.set("new_access_params", (Serializable) Serializable.class.cast(newAccessParams));
      } else {
        throw new UnsupportedOperationException(AccessParams.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("is_new_access_worker")) {
      boolean isNewAccessWorker = (boolean) arguments.get("is_new_access_worker");
      __result.set("is_new_access_worker", isNewAccessWorker);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    NewAccessSelectLaneFragmentArgs that = (NewAccessSelectLaneFragmentArgs) object;
    // Compares presence of each key before its value. AccessParams equality is delegated to its
    // own equals.
    if (arguments.containsKey("new_access_params") != that.arguments.containsKey("new_access_params")) {
      return false;
    }
    if (getNewAccessParams() != null ? !getNewAccessParams().equals(that.getNewAccessParams()) : that.getNewAccessParams() != null) {
      return false;
    }
    if (arguments.containsKey("is_new_access_worker") != that.arguments.containsKey("is_new_access_worker")) {
      return false;
    }
    if (getIsNewAccessWorker() != that.getIsNewAccessWorker()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the usual 31-multiplier fold. For example, params hashing to 7 with worker true give
    // 31*1+7 = 38, then 31*38+1 = 1179.
    int result = 1;
    result = 31 * result + (getNewAccessParams() != null ? getNewAccessParams().hashCode() : 0);
    result = 31 * result + (getIsNewAccessWorker() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NewAccessSelectLaneFragmentArgs{"
        + "newAccessParams=" + getNewAccessParams()
        + ", isNewAccessWorker=" + getIsNewAccessWorker()
        + "}";
  }

  /**
   * Keeps its own map, separate from any args it produces.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Both values are required here, so every built instance has both keys. A null AccessParams
     * throws IllegalArgumentException.
     */
    public Builder(@NonNull AccessParams newAccessParams, boolean isNewAccessWorker) {
      if (newAccessParams == null) {
        throw new IllegalArgumentException("Argument \"new_access_params\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("new_access_params", newAccessParams);
      this.arguments.put("is_new_access_worker", isNewAccessWorker);
      }

    public Builder(@NonNull NewAccessSelectLaneFragmentArgs original) {
      // Copies an existing instance's entries so single values can be replaced with the setters
      // before building a new one.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public NewAccessSelectLaneFragmentArgs build() {
      // Each call builds from a copy of the current map, so the builder can be changed and reused
      // afterwards.
      NewAccessSelectLaneFragmentArgs result = new NewAccessSelectLaneFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setNewAccessParams(@NonNull AccessParams newAccessParams) {
      // Keeps the same non-null rule as the constructor.
      if (newAccessParams == null) {
        throw new IllegalArgumentException("Argument \"new_access_params\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("new_access_params", newAccessParams);
      return this;
    }

    @NonNull
    public Builder setIsNewAccessWorker(boolean isNewAccessWorker) {
      this.arguments.put("is_new_access_worker", isNewAccessWorker);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AccessParams getNewAccessParams() {
      return (AccessParams) arguments.get("new_access_params");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsNewAccessWorker() {
      return (boolean) arguments.get("is_new_access_worker");
    }
  }
}
