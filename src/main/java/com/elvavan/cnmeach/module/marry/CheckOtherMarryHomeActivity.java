package com.elvavan.cnmeach.module.marry;

/**
 * Another couple's marriage home, as their profile opens it ("getMarryId"): the love home of that
 * marriage, which LoveHomeActivity asks for by the marry id.
 */
public class CheckOtherMarryHomeActivity extends LoveHomeActivity {
}
