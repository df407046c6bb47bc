/*
 * Configures a Ktor HttpClient through a function object. Type 0 installs content negotiation,
 * logging and timeouts on the client config. For content negotiation it passes a new instance with
 * type 1, which registers JSON using the owner's json settings.
 */
package app.network

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json

class ClientConfigurer (
        private val owner: ApiClient,
        private val type: Int
) : (Any?) -> Unit
{
  override fun invoke(p1 : Any?) : Unit
  {
    // 0: top-level outer config

    return when (type) {

      0 -> {
        val config = p1 as HttpClientConfig<*>

        config.install(ContentNegotiation, ClientConfigurer(owner, 1))

        config.install(Logging)

        config.install(HttpTimeout)
      }

      // 1: ContentNegotiation json()
      else -> {
        val cfg = p1 as ContentNegotiationConfig

        cfg.json(owner.json)

      }
    }
  }
}
