/*
 * Contract for an offer-wall provider: setup, teardown, showing offers and syncing coins.
 */
package me.lc.util.offer;

import android.content.Context;

public interface IOffer {
	public void init(Context cx);

	public void dispose(Context c);

	public void showOffer(Context cx);

	public void updateCoins(Context cx);
}
