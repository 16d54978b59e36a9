package com.elvavan.cnmeach.module.marry;

/**
 * My marriage home, as the profile, chapel and intimate-friend screens open it ("marryId"): it is
 * the love home of the signed-in user, whose data the server gives for the asking user.
 */
public class CheckMyMarryHomeActivity extends LoveHomeActivity {
}
