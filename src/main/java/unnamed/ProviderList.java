package unnamed;

public final class ProviderList {
    public static final CertificateHolder[] providers = {new CertificateEntry(CertificateHolder.getBytesIso88591("")), new CertificateEntry(CertificateHolder.getBytesIso88591(""))};
}
