#!/usr/bin/env bash
# Starts the stand-in back end (StandIn.java beside this file), runs the command given, then stops the stand-in by its PID.
# The stand-in's key, for reports.example and app.example, is made here with keytool; the tests trust it (pom.xml's argLine).
cd "$(dirname "$0")/../.." || exit 1
mkdir -p target
[ -f target/standin.jks ] || keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=reports.example \
  -ext SAN=dns:reports.example,dns:app.example -storetype PKCS12 -keystore target/standin.jks -storepass standin -keypass standin || exit 1
java stubs/server/StandIn.java stubs/server target/standin.jks target/standin-requests &
echo $! > target/standin.pid
for _ in $(seq 150); do (exec 3<>/dev/tcp/127.0.0.1/4889) 2>/dev/null && break; sleep 0.2; done
"$@"
rc=$?
kill "$(cat target/standin.pid)" 2>/dev/null
exit $rc
