/*
 * Interface for one service name, with ServiceNameProviderImpl named in its ImplementedBy
 * annotation.
 */
package unnamed;

@ImplementedBy(ServiceNameProviderImpl.class)
public interface ServiceNameProvider extends ApiInterface {
    String getServiceName();
}
