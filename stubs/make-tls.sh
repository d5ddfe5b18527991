#!/bin/sh
# Stand-in set-up for the stub servers: points the https hosts that the app's code connects to
# at this machine (a JVM hosts file), and makes a key for the local server and a trust store
# for the app. Usage: make-tls.sh OUT_DIR (run from the project folder).
set -e
out=$1
[ -f "$out/truststore.p12" ] && exit 0
mkdir -p "$out"
hosts=$(grep -l openConnection -r src/main/java | xargs grep -oh 'https://[A-Za-z0-9.-]*' | sed 's|https://||' | sort -u)
{ echo "127.0.0.1 localhost"; for h in $hosts; do echo "127.0.0.1 $h"; done; } > "$out/hosts"
san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
	-ext "SAN=${san}dns:localhost" -keystore "$out/server.p12" -storetype PKCS12 \
	-storepass changeit -keypass changeit -noprompt
keytool -exportcert -alias stub -keystore "$out/server.p12" -storepass changeit -file "$out/stub.crt"
keytool -importcert -alias stub -file "$out/stub.crt" -keystore "$out/truststore.p12" \
	-storetype PKCS12 -storepass changeit -noprompt
