// Stand-in for androidx.databinding's DataBindingComponent (the databinding runtime is not served
// by the registry): the holder of binding adapters a generated binding may be given.
package androidx.databinding;

public interface DataBindingComponent {
}
