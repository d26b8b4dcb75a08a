/*
 * Holds the two arguments the scanner screen receives, a nullable LatLon location and a worker
 * flag, and converts them between a Bundle, a SavedStateHandle and this object. The from methods
 * require both keys and throw IllegalArgumentException when either is missing; the to methods
 * write them back under the same key strings. Builder assembles a new set or edits a copy of an
 * existing one, and build copies its map into the result.
 */
package com.beldetix.enacqr.ui.main.new_access;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.beldetix.enacqr.models.LatLon;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class NewAccessScannerFragmentArgs implements NavArgs {
  /**
   * Every construction path puts both keys, so the getters find both present.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by the two from methods, which then fill the map directly.
   */
  private NewAccessScannerFragmentArgs() {
  }

  private NewAccessScannerFragmentArgs(HashMap argumentsMap) {
    // putAll copies the Builder's entries, so later Builder setters do not reach this object; the
    // LatLon itself is shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NewAccessScannerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NewAccessScannerFragmentArgs __result = new NewAccessScannerFragmentArgs();
    // Setting the class loader first lets the Bundle unmarshal LatLon if it was stored as a
    // Parcelable; without it the read below could fail to find the class.
    bundle.setClassLoader(NewAccessScannerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("new_access_location")) {
      // Checks LatLon's declared type before reading, so an unsupported type fails with
      // UnsupportedOperationException even when the stored value is null.
      if (!Parcelable.class.isAssignableFrom(LatLon.class)
          && !Serializable.class.isAssignableFrom(LatLon.class)) {
        throw new UnsupportedOperationException(LatLon.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      LatLon newAccessLocation = (LatLon) bundle.get("new_access_location");
      __result.arguments.put("new_access_location", newAccessLocation);
    } else {
      // Both arguments are required: a Bundle lacking either key makes the whole conversion fail
      // instead of falling back to a default.
      throw new IllegalArgumentException("Required argument \"new_access_location\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("is_new_access_worker")) {
      // getBoolean yields false if the key holds a value that is not a boolean.
      boolean isNewAccessWorker = bundle.getBoolean("is_new_access_worker");
      __result.arguments.put("is_new_access_worker", isNewAccessWorker);
    } else {
      throw new IllegalArgumentException("Required argument \"is_new_access_worker\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NewAccessScannerFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    // Reads values straight from the handle; on this path no class loader is set and LatLon's type
    // is not checked.
    NewAccessScannerFragmentArgs __result = new NewAccessScannerFragmentArgs();
    if (savedStateHandle.contains("new_access_location")) {
      LatLon newAccessLocation = (LatLon) savedStateHandle.get("new_access_location");
      __result.arguments.put("new_access_location", newAccessLocation);
    } else {
      throw new IllegalArgumentException("Required argument \"new_access_location\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("is_new_access_worker")) {
      // The stored flag must be a non-null Boolean: the cast unboxes it, and a null would throw
      // NullPointerException.
      boolean isNewAccessWorker = (Boolean) savedStateHandle.get("is_new_access_worker");
      __result.arguments.put("is_new_access_worker", isNewAccessWorker);
    } else {
      throw new IllegalArgumentException("Required argument \"is_new_access_worker\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public LatLon getNewAccessLocation() {
    return (LatLon) arguments.get("new_access_location");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsNewAccessWorker() {
    // Unboxing needs the key present; every construction path stores it, so this does not throw.
    return (boolean) arguments.get("is_new_access_worker");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("new_access_location")) {
      LatLon newAccessLocation = (LatLon) arguments.get("new_access_location");
      // Declared type picks putParcelable or putSerializable, and a null location is stored as a
      // null Parcelable entry.
      if (Parcelable.class.isAssignableFrom(LatLon.class) || newAccessLocation == null) {
        __result.putParcelable("new_access_location", (Parcelable) Parcelable.class.cast(newAccessLocation));
      } else if (Serializable.class.isAssignableFrom(LatLon.class)) {
        __result.putSerializable("new_access_location", (Serializable) Serializable.class.cast(newAccessLocation));
      } else {
        throw new UnsupportedOperationException(LatLon.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    // Mirrors toBundle into a fresh SavedStateHandle; the casts only change the static type of the
    // value passed to set.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("new_access_location")) {
      LatLon newAccessLocation = (LatLon) arguments.get("new_access_location");
      if (Parcelable.class.isAssignableFrom(LatLon.class) || newAccessLocation == null) {
        __result.set("new_access_location", (Parcelable) Parcelable.class.cast(newAccessLocation));
      } else if (Serializable.class.isAssignableFrom(LatLon.class)) {
        __result.set("new_access_location", (Serializable) Serializable.class.cast(newAccessLocation));
      } else {
        throw new UnsupportedOperationException(LatLon.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    // There is no action id here, so equality rests on the two arguments alone, with key presence
    // compared before values.
    NewAccessScannerFragmentArgs that = (NewAccessScannerFragmentArgs) object;
    if (arguments.containsKey("new_access_location") != that.arguments.containsKey("new_access_location")) {
      return false;
    }
    if (getNewAccessLocation() != null ? !getNewAccessLocation().equals(that.getNewAccessLocation()) : that.getNewAccessLocation() != null) {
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
    // For a null location and a false flag the steps give 31 then 961; a true flag gives 962
    // instead.
    int result = 1;
    result = 31 * result + (getNewAccessLocation() != null ? getNewAccessLocation().hashCode() : 0);
    result = 31 * result + (getIsNewAccessWorker() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NewAccessScannerFragmentArgs{"
        + "newAccessLocation=" + getNewAccessLocation()
        + ", isNewAccessWorker=" + getIsNewAccessWorker()
        + "}";
  }

  /**
   * The only public way to create this class, since both of its constructors are private.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@Nullable LatLon newAccessLocation, boolean isNewAccessWorker) {
      this.arguments.put("new_access_location", newAccessLocation);
      this.arguments.put("is_new_access_worker", isNewAccessWorker);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull NewAccessScannerFragmentArgs original) {
      // Copies the entries, so setters on this Builder leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public NewAccessScannerFragmentArgs build() {
      // Each build call copies the current map, so one Builder can produce several independent
      // results.
      NewAccessScannerFragmentArgs result = new NewAccessScannerFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setNewAccessLocation(@Nullable LatLon newAccessLocation) {
      this.arguments.put("new_access_location", newAccessLocation);
      return this;
    }

    @NonNull
    public Builder setIsNewAccessWorker(boolean isNewAccessWorker) {
      this.arguments.put("is_new_access_worker", isNewAccessWorker);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public LatLon getNewAccessLocation() {
      return (LatLon) arguments.get("new_access_location");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsNewAccessWorker() {
      // Unboxing does not throw, since both constructors leave this key set.
      return (boolean) arguments.get("is_new_access_worker");
    }
  }
}
