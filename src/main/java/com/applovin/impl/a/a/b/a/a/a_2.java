/*
 * Builds a DETAIL list row from an event: the title joins event.a() and event.b() with " - ", and
 * the second text is "Displayed " plus a pretty date from event.d().
 */
package com.applovin.impl.a.a.b.a.a;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;

import com.applovin.impl.mediation.debugger.ui.d.c_2;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.g_2;
import com.applovin.sdk.R;

public class a_2
        extends c_2 {

    private final Context context;
    private final com.applovin.impl.a.a.a.a_2 event;

    private SpannedString buildDisplayedText() {
        return new SpannedString("Displayed " + Utils.getPrettyDate(event.d(), true));

    }

    public a_2(final com.applovin.impl.a.a.a.a_2 event, final Context context) {
        super(c_2.b_2.DETAIL);

        this.event = event;
        this.context = context;

        // The event must be assigned before these calls, since both builders read it.
        d = buildTitle();
        e = buildDisplayedText();
    }

    private SpannedString buildTitle() {

        SpannableStringBuilder sp = new SpannableStringBuilder();

        sp.append(event.a());
        sp.append(" - ");
        sp.append(event.b());

        return new SpannedString(sp);
    }


    @Override
    public int a() {
        // Since c() returns true here, this yields the disclosure arrow; super.g() is reached only
        // if a subclass overrides c().
        return c() ? R.drawable.applovin_ic_disclosure_arrow : super.g();
    }

    @Override
    public int b() {
        return g_2.a(R.color.applovin_sdk_disclosureButtonColor, context);
    }

    @Override
    public boolean c() {
        return true;
    }
}
