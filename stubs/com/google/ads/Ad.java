// Stand-in for the old AdMob SDK (com.google.ads), which no registry serves: an ad shown by an AdView.
package com.google.ads;

public interface Ad
{
}
