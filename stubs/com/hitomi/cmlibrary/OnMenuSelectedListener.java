// Stand-in for CircleMenu's OnMenuSelectedListener (not served here).
package com.hitomi.cmlibrary;

public interface OnMenuSelectedListener {
    void onMenuSelected(int index);
}
