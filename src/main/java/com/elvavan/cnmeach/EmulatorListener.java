package com.elvavan.cnmeach;

final class EmulatorListener
  implements com.framgia.android.emulator.a_2.a_3
{
  /**
   * A single shared instance, which holds no state.
   */
  private static final EmulatorListener INSTANCE = new EmulatorListener();

  private EmulatorListener()
  {
  }

  public static com.framgia.android.emulator.a_2.a_3 getInstance()
  {
    return INSTANCE;
  }

  @Override
  public void a(boolean isEmulator)
  {
    // Passes the emulator check result straight to App.
    App.access$6900(isEmulator);
  }
}
