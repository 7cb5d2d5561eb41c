package com.renvavo;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

/**
 * Interface als Bindeglied für JNA: native Funktionen der Hunspell-Library
 * werden bekannt gemacht.
 *
 */
public interface HunspellLibrary extends Library {

    Pointer Hunspell_create(String affpath, String dpath);

    void Hunspell_destroy(Pointer hunspell);

    /**
     * The word is passed as raw bytes, so the caller chooses its encoding, for example the
     * dictionary encoding.
     */
    int Hunspell_spell(Pointer ctx, byte[] word);

    String Hunspell_get_dic_encoding(Pointer ctx);

    int Hunspell_suggest(Pointer ctx, PointerByReference slst, byte[] word);

    void Hunspell_free_list(Pointer ctx, PointerByReference slst, int n);
}
