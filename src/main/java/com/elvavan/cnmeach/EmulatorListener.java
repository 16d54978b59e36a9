/*
 * Single shared listener that stores the EmulatorDetector result in App.isEmulator; that field
 * keeps its previous value until onResult is called.
 */
package com.elvavan.cnmeach;

final class EmulatorListener
  implements com.framgia.android.emulator.EmulatorDetector.OnEmulatorDetectorListener
{
  private static final EmulatorListener INSTANCE = new EmulatorListener();

  private EmulatorListener()
  {
  }

  public static com.framgia.android.emulator.EmulatorDetector.OnEmulatorDetectorListener getInstance()
  {
    return INSTANCE;
  }

  @Override
  public void onResult(boolean isEmulator)
  {
    App.isEmulator = isEmulator;
  }
}
