/*
 * Dagger binding that creates UnsuccessfulSaveLocationDialogFragment through its no-argument
 * constructor. It also acts as the Provider for that type, so each request for the fragment can be
 * served from this adapter.
 */
package com.mimetix.yellowjacket.fragment.dialog;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binding} that can construct instances of {@code UnsuccessfulSaveLocationDialogFragment}.
 */
public final class UnsuccessfulSaveLocationDialogFragment$$InjectAdapter
    extends Binding<UnsuccessfulSaveLocationDialogFragment>
    implements Provider<UnsuccessfulSaveLocationDialogFragment>
{

    public UnsuccessfulSaveLocationDialogFragment$$InjectAdapter()
    {
        // Passes the provider key, the members-injection key, false to mark the binding as not a
        // singleton, and the class that required it.
        super( "com.mimetix.yellowjacket.fragment.dialog.UnsuccessfulSaveLocationDialogFragment",
               "members/com.mimetix.yellowjacket.fragment.dialog.UnsuccessfulSaveLocationDialogFragment",
               false,
               UnsuccessfulSaveLocationDialogFragment.class );
    }

    @Override
    public UnsuccessfulSaveLocationDialogFragment get()
    {
        // Returns a new fragment on every call, since the binding is not a singleton.
        return new UnsuccessfulSaveLocationDialogFragment();

    }
}
