/*
 * Groups the given CA certificates by subject principal, so findIssuer can narrow the candidates
 * by a certificate's issuer name and then confirm one by checking the signature with each
 * candidate's public key.
 */
package app.security.certs

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class IssuerCertIndex(vararg caCerts: X509Certificate) :
    IssuerLookup {
    /**
     * The map and its sets keep insertion order, so candidates are tried in constructor-argument
     * order; a certificate passed twice is kept only once.
     */
    val certsBySubject: LinkedHashMap<X500Principal, MutableSet<X509Certificate>> =
        LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()

    init {
        for (cert in caCerts) {
            val subject: X500Principal = cert.getSubjectX500Principal()
            var certs: MutableSet<X509Certificate>? = certsBySubject.get(subject)
            if (certs == null) {
                certs = LinkedHashSet<X509Certificate>()
                certsBySubject.put(subject, certs)
            }
            certs.add(cert)
        }
    }

    /**
     * Returns the first candidate with a matching name whose key verifies cert. For example, if
     * two CAs share a subject and cert is signed by the second, the first verify throws and the
     * second returns. Returns null when no name matches or no key verifies.
     */
    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val issuerName: X500Principal = cert.getIssuerX500Principal()
        val issuerCerts: MutableSet<X509Certificate>? = certsBySubject.get(issuerName)
        if (issuerCerts == null) {
            return null
        }

        for (issuerCert in issuerCerts) {
            try {
                cert.verify(issuerCert.getPublicKey())
                return issuerCert
            } catch (e: Exception) {
                // Not signed by this candidate; try the next one.
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        return other === this
                || (other is IssuerCertIndex && other.certsBySubject.equals(this.certsBySubject))
    }

    override fun hashCode(): Int {
        return certsBySubject.hashCode()
    }
}
