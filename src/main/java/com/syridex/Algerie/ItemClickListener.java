/*
 * Declares the single callback through which a photo is requested by its grid position.
 */
package com.syridex.Algerie;

public interface ItemClickListener {

    void openPhoto(int position);

}
