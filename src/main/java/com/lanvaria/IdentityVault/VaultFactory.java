/*
 * Picks the concrete vault class from the configured device security type, the device's biometric
 * strength and whether the OS is at API level R or later. Strong vaults need strong biometrics or,
 * for SystemPasscode, API R; the other cases fall back to a weak vault. For "Both" it may rewrite
 * config.deviceSecurityType and call itself again, so the caller's config object can change.
 */
package com.lanvaria.IdentityVault;

import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import keystore.DeviceCapabilities;

public abstract class VaultFactory {
  public static AbstractVault createVault(AppCompatActivity activity, VaultConfig config, DeviceCapabilities deviceCapabilities, boolean bypassChecks) throws PasscodeUnavailableException, BiometricsUnavailableException, UnsupportedDeviceException {
    AbstractVault vault;
    // Both capabilities are read up front, whether or not bypassChecks is set.
    boolean hasStrongBiometrics = deviceCapabilities.getBiometricStrengthLevel(activity).equals("strong");
    boolean hasExtendedPasscode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

    // Biometrics: strong biometrics gives a strong vault, anything weaker a weak one.
    if (config.deviceSecurityType.equals("Biometrics")) {
      if (!bypassChecks && !deviceCapabilities.isBiometricsEnabled(activity)) throw new BiometricsUnavailableException();

      return hasStrongBiometrics ? new DeviceSecurityStrongVault(config, activity) : new DeviceSecurityWeakVault(config, activity);
    } else if (config.deviceSecurityType.equals("SystemPasscode")) {
      if (!bypassChecks && !deviceCapabilities.isSystemPasscodeSet(activity)) throw new PasscodeUnavailableException();
      if (!hasExtendedPasscode) {
        Log.d("IV", "Device does not support SystemPasscode only");
        throw new UnsupportedDeviceException();
      }

      vault = new DeviceSecurityStrongVault(config, activity);
      return vault;
    } else if (config.deviceSecurityType.equals("Both")) {
      // Throws only when neither a passcode nor biometrics is set; either one suffices.
      if (!bypassChecks && !deviceCapabilities.isSystemPasscodeSet(activity) && !deviceCapabilities.isBiometricsEnabled(activity))
        throw new BiometricsUnavailableException();

      // With the StrongVault preference, a device without API R drops to Biometrics and one
      // without strong biometrics drops to SystemPasscode; each recursive call reruns that type's
      // checks and can throw.
      if ("StrongVault".equals(config.androidBiometricsPreferStrongVaultOrSystemPasscode)) {
        if (hasStrongBiometrics) {
          if (hasExtendedPasscode) {
            vault = new DeviceSecurityStrongVault(config, activity);
          } else {
            Log.d("IV", "Device does not support deviceSecurityType 'Both' option, using the StrongVault preference and setting deviceSecurityType to 'Biometrics'");
            config.deviceSecurityType = "Biometrics";
            // The recursion ends after one step, since config no longer says "Both".
            vault = createVault(activity, config, deviceCapabilities, bypassChecks);
          }
        } else if (hasExtendedPasscode) {
          Log.d("IV", "Device does not have Strong Biometrics, using the StrongVault preference and setting deviceSecurityType to 'SystemPasscode'");
          config.deviceSecurityType = "SystemPasscode";
          vault = createVault(activity, config, deviceCapabilities, bypassChecks);
        } else {
          Log.d("IV", "Device does not support a strong vault. Providing a weak vault");
          vault = new DeviceSecurityWeakVault(config, activity);
        }
      } else {
        // Any other preference uses a strong vault only when both strong biometrics and API R are
        // present.
        if (hasStrongBiometrics) {
          if (hasExtendedPasscode) {
            vault = new DeviceSecurityStrongVault(config, activity);
          } else {
            Log.d("IV", "Device does not support deviceSecurityType 'Both' option, using the SystemPasscode preference and providing a weak vault");
            vault = new DeviceSecurityWeakVault(config, activity);
          }
        } else {
          Log.d("IV", "Device does not support a strong vault. Providing a weak vault");
          vault = new DeviceSecurityWeakVault(config, activity);
        }
      }
    } else {
      // Any other type string gets a weak vault with no capability checks.
      vault = new DeviceSecurityWeakVault(config, activity);
    }

    return vault;
  }
}
